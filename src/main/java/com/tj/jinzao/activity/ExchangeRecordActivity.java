/*
 * Screen that lists exchange records: the base activity places the list fragment from
 * createFragment into the shared fragment layout and shows the ic_back image as its left button.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.ExchangeRecordListFragment;

public class ExchangeRecordActivity extends BaseActivity {
    @Override
    protected Fragment createFragment() {
        return ExchangeRecordListFragment.newInstance();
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
