/*
 * About screen: shows a fixed version label, offers an upgrade check through Bugly's Beta module
 * and opens AboutDescActivity for the description page. Clicks reach these methods through
 * AboutActivity_ViewBinding.
 */
package com.tj.jinzao.activity;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    TextView mVersionView;

    @Override
    protected void setupView() {
        super.setupView();
        mVersionView.setText("1.1.2");
    }

    public void weibo() {
    }

    public void weixin() {
    }

    public void updateVersion() {
        // The arguments ask Bugly for a manual, non-silent upgrade check.
        Beta.checkUpgrade(true, false);
    }

    public void desc() {
        startActivity(new Intent(AboutActivity.this, AboutDescActivity.class));
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_about;
    }
}
