/*
 * A static page showing the user agreement layout under a fixed title, with a back button.
 */
package com.tj.jinzao.activity;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;

/**
 * The user agreement page opened from the sign-in screen.
 */
public class PriviteMineActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_privite_mine;
    }

    @Override
    protected void setupView() {
        super.setupView();
        setTitleText("尽早用户协议");
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
