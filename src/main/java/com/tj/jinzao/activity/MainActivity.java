package com.tj.jinzao.activity;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;

/**
 * The main screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }
}
