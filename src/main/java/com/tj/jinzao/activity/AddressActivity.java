/*
 * Address list screen that hosts a new AddressListFragment inside the shared
 * base_activity_fragment_layout, with a back-arrow left button.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.AddressListFragment;

public class AddressActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return AddressListFragment.newInstance();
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
