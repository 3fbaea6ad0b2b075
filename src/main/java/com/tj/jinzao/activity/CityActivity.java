/*
 * Hosts a CityFragment made by CityFragment.newInstance with arguments 1 and "1", the city layout
 * and a fresh CityFragment, inside the shared fragment layout with a back button.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.CityFragment;

public class CityActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return CityFragment.newInstance(1, "1", R.layout.fragment_city, new CityFragment());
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
