/*
 * Hosts SearchListFragment in the shared fragment layout with a back button, and clears the title
 * text before returning the fragment.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.SearchListFragment;

public class SearchActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        setTitleText("");
        return SearchListFragment.newInstance();
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_layout;
    }
}
