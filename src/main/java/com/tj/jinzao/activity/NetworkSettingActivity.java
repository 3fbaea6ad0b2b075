/*
 * Shows two auto-play switches, one for Wi-Fi (on by default) and one for 3G (off by default),
 * kept in Settings under "wifi_auto_play" and "3g_auto_play". setupView loads both values and sets
 * the check icons. Each change method flips its field, saves it and then updates its icon, so the
 * field, the stored value and the icon stay in step.
 */
package com.tj.jinzao.activity;

import android.widget.ImageView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.common.Settings;

/**
 * 网络设置
 */
public class NetworkSettingActivity extends BaseActivity {
    /**
     * Copy in memory of the stored value, read only at setupView and then kept in step by the
     * toggles.
     */
    private boolean mWifiOpen;
    private boolean m3GOpen;

    ImageView mWifiView;

    ImageView m3GView;

    @Override
    protected void setupView() {
        super.setupView();

        // The defaults apply until the user first toggles, so a new install auto-plays on Wi-Fi
        // only.
        mWifiOpen = Settings.getBoolean(this, "wifi_auto_play", true);
        m3GOpen = Settings.getBoolean(this, "3g_auto_play", false);

        mWifiView.setImageResource(mWifiOpen ? R.mipmap.setting_check_on : R.mipmap.setting_check_off);
        m3GView.setImageResource(m3GOpen ? R.mipmap.setting_check_on : R.mipmap.setting_check_off);
    }

    void changeWifi() {
        // Flipping before saving stores the new state, so the icon and the setting always agree
        // after a tap.
        mWifiOpen = !mWifiOpen;
        Settings.setBoolean(this, "wifi_auto_play", mWifiOpen);
        mWifiView.setImageResource(mWifiOpen ? R.mipmap.setting_check_on : R.mipmap.setting_check_off);
    }

    void change3G() {
        m3GOpen = !m3GOpen;
        Settings.setBoolean(this, "3g_auto_play", m3GOpen);
        m3GView.setImageResource(m3GOpen ? R.mipmap.setting_check_on : R.mipmap.setting_check_off);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_network_setting;
    }

    /**
     * 左side 显示图标
     */
    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
