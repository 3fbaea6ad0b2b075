/*
 * Settings menu whose rows are connected by ButterKnife: the tv_cache label is bound to
 * mCacheView, and each row click runs one of the annotated methods. Most rows open another screen.
 * The cache row clears the cache and refreshes the displayed size. Quit logs the user out locally,
 * clears stored user data, logs out of NIM and starts LoginActivity in a fresh task.
 */
package com.tj.jinzao.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.utils.DataCacheUtils;
import com.tj.jinzao.utils.ToastUtils;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.tv_cache)
    TextView mCacheView;

    @Override
    protected void setupView() {
        super.setupView();
        // Shows the current cache size when the screen is set up; clearCache refreshes it later.
        mCacheView.setText(DataCacheUtils.getTotalCacheSize(this));
    }

    @OnClick(R.id.rl_person_data_layout)
    public void setPersonInfo() {
        startActivity(new Intent(this, PersonInfoActivity.class));
    }

    @OnClick(R.id.rl_accout_layout)
    public void accountManager() {
        startActivity(new Intent(this, AccountManagerActivity.class));
    }

    @OnClick(R.id.rl_notify_layout)
    public void notifyMessage() {
    }

    @OnClick(R.id.rl_network_layout)
    public void network() {
        startActivity(new Intent(this, NetworkSettingActivity.class));
    }

    @OnClick(R.id.rl_cache_layout)
    public void clearCache() {
        DataCacheUtils.clearAllCache(this);
        // The size is recomputed after clearing, so the label shows what actually remains rather
        // than assuming zero.
        mCacheView.setText(DataCacheUtils.getTotalCacheSize(this));
        ToastUtils.showToast(this, "清理完毕");
    }

    @OnClick(R.id.rl_service_layout)
    public void service() {
        startActivity(new Intent(this, ServiceQuestionActivity.class));
    }

    @OnClick(R.id.rl_about_layout)
    public void about() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.rl_quit_layout)
    public void quit() {
        // Local user state and stored settings are cleared before the NIM logout and before the
        // login screen starts.
        UserManager.userLogout();
        Settings.clearUserData(this);

        NIMClient.getService(AuthService.class).logout();
        startActivity(new Intent(this, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
