/*
 * Hosts ZXSFragment and wires two header buttons: back closes the activity, and config passes the
 * nickName and userId extras to the fragment's configChat, or two empty strings when no nickName
 * was sent.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.ZXSFragment;

public class ZXSActivity extends BaseActivity {

    /**
     * Kept so the config button reaches the same fragment instance that createFragment returned.
     */
    private ZXSFragment zxsFragment;

    @Override
    protected Fragment createFragment() {
        zxsFragment = ZXSFragment.newInstance();
        return zxsFragment;
    }

    @Override
    protected void setupView() {

        findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only nickName is checked, so userId may still be null when passed along.
                if (getIntent() != null && getIntent().getStringExtra("nickName") != null) {
                    zxsFragment.configChat(getIntent().getStringExtra("nickName"), getIntent().getStringExtra("userId"));
                } else {
                    zxsFragment.configChat("", "");
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_zxs;
    }
}
