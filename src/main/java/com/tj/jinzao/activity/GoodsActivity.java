/*
 * Shows GoodsListFragment inside the shared single-fragment layout, with a back icon on the left
 * title button.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.GoodsListFragment;

public class GoodsActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return GoodsListFragment.newInstance();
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
