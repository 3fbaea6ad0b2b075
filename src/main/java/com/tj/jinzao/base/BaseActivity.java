/*
 * Gives every screen a shared lifecycle: onCreate drives overridable hooks whose defaults do
 * nothing or return null or 0, optionally registers with EventBus, and onDestroy releases the
 * dialog, the presenter and the bus registration. Subclasses change behaviour only by overriding
 * these hooks, and bus events reach them through receiveEvent.
 */
package com.tj.jinzao.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.tj.jinzao.R;
import com.tj.jinzao.common.event.Event;
import com.tj.jinzao.model.User;
import com.tj.jinzao.widgets.CustomWaitDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Base screen. onCreate sets the layout, binds the views, creates the presenter, sets up the
 * toolbar (layout_toolbar: title, left and right buttons), adds createFragment() into
 * fragment_container, then calls setupView() and initLinstener().
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P mPresenter;
    protected Toolbar mToolbar;
    private TextView mTitleView;
    public CustomWaitDialog progressDialog = null;

    public abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // Binding comes right after setContentView and before every hook, so ButterKnife-bound
        // views are ready in each later step.
        ButterKnife.bind(this);
        // The presenter exists before the toolbar and the other hooks run, so setupView and
        // initLinstener can use mPresenter.
        mPresenter = createPresenter();
        initToolbar();
        findId();
        Fragment fragment = createFragment();
        if (fragment != null) {
            // commitAllowingStateLoss lets the transaction go through even after state was saved,
            // at the cost of losing it on a restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
        setupView();
        initLinstener();
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mTitleView = findViewById(R.id.toolbar_title);
        ImageView left = findViewById(R.id.toolbar_left);
        // A layout without toolbar_left, or a subclass returning 0, leaves the left button as the
        // layout defines it; the default is a back icon that finishes the screen.
        if (left != null && getLeftButtonResId() != 0) {
            left.setImageResource(getLeftButtonResId());
            left.setVisibility(View.VISIBLE);
            left.setOnClickListener(v -> clickLeftButton());
        }
        TextView right = findViewById(R.id.toolbar_right);
        // The right button shows when there is a text, even an empty one, or an icon. For example,
        // text "Save" with icon 0 shows only the text, because a 0 resource id sets no drawable.
        if (right != null && (getRightButtonText() != null || getRightButtonResId() != 0)) {
            right.setText(getRightButtonText());
            // An empty text with no icon (SignActivity's rules button) shows the rules icon.
            int icon = getRightButtonResId() == 0 && TextUtils.isEmpty(getRightButtonText()) ? R.mipmap.ic_rule : getRightButtonResId();
            right.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(v -> clickRightButton());
        }
    }

    protected P createPresenter() {
        return null;
    }

    protected void findId() {
    }

    protected Fragment createFragment() {
        return null;
    }

    protected void setupView() {
    }

    protected void initLinstener() {
    }

    protected void setTitleText(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    protected void setStausBar(int color) {
        // The status bar color can be set only from API 21, and older devices keep the theme's
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    protected void clickLeftButton() {
        finish();
    }

    protected CharSequence getRightButtonText() {
        return null;
    }

    protected int getRightButtonResId() {
        return 0;
    }

    protected void clickRightButton() {
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Events are delivered on the main thread, but only to screens that returned true from
     * isRegisterEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    protected void receiveEvent(Event event) {
    }

    /**
     * Sends the nickname and avatar to the chat service; the result is ignored.
     */
    public void updateUserInfo(User user) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, user.getNickname());
        fields.put(UserInfoFieldEnum.AVATAR, "https://oss.app.example/files/" + user.getImgurl());
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }

    public void startProgressDialog(Context context) {
        // One dialog is reused while it exists, and a context passed on later calls is ignored
        // until stopProgressDialog clears it.
        if (progressDialog == null) {
            progressDialog = new CustomWaitDialog(context);
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            // Clearing the field makes the next start build a fresh dialog and lets stop be called
            // more than once.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
        // detachView is called and the reference dropped, so this finished screen no longer holds
        // its presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // Checking isRegistered covers screens that opted out of the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
