/*
 * Hosts a new LabelListFragment, supplied by createFragment, in the shared single-fragment layout
 * with a back icon. setupView lets the base setup run first and then hides the base toolbar.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.LabelListFragment;

public class LabelActivity extends BaseActivity {

    @Override
    protected void setupView() {
        super.setupView();
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected Fragment createFragment() {
        return LabelListFragment.newInstance();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_layout;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
