/*
 * A static description page that only supplies its layout and a back-arrow left button to
 * BaseActivity.
 */
package com.tj.jinzao.activity;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;

public class AboutDescActivity extends BaseActivity {

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about_desc;
    }
}
