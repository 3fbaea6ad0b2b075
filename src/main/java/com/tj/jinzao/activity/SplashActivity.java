/*
 * Shows the app's start screen and then opens the main, login or complete-info screen.
 * createPresenter fires the start-page request. setupView creates the Handler and, for a stored
 * user whose authentication is non-zero, starts the chat login that decides goType; without such a
 * user goType becomes the login screen. Navigation happens in goHandler, which is reached from a
 * 3000 ms delay, from any event-bus event or from the skip button, and isGo lets only the first of
 * these act. goType is read at that moment, so a login that has not finished yet leaves the
 * default main screen.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tj.jinzao.App;
import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.common.event.Event;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.StartPage;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.RegisterLoginPresenter;
import com.tj.jinzao.widgets.JzvdStdStartPage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity<RegisterLoginPresenter> implements IRegisterLoginView{

    /**
     * 跳过
     */
    TextView btSkip;
    /**
     * 启动页
     */
    ImageView ivStartPage;
    /**
     * 视频启动页
     */
    JzvdStdStartPage videoPlayer;
    private int goType = 0;//0启动page，1登录page,2完善信息
    private int posType = 0;//登录失败重试次数
    /**
     * Set on the first goHandler call, so later timers, events or clicks do nothing.
     */
    private boolean isGo = false;

    /**
     * Starts the start-page request as a side effect before handing the presenter to the base
     * class.
     */
    @Override
    protected RegisterLoginPresenter createPresenter() {
        getStartPage();
        return new RegisterLoginPresenter(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();
        mHandler = new Handler();
        checkSkip();
    }

    private Handler mHandler;
    private CompositeSubscription mCompositeSubscription;

    public void checkSkip() {
        User user = UserManager.getInstance().getUser();
        if (user != null && user.getAuthentication() != 0) {//登录
            loginSplashChat(user);
        } else {//未登录
            goType = 1;
        }
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread, so callbacks may touch
     * views. The composite is created on first use and unsubscribed in onDestroy, which drops any
     * result still pending.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void getStartPage() {
        addSubscription(ApiRetrofit.getInstance().getApiService().startupPage(), new SubscriberCallBack<StartPage>(this) {
            @Override
            protected void onSuccess(StartPage startPage) {
                // fileType "0" shows nothing extra and "1" loads the URL into ivStartPage; both
                // navigate after 3000 ms. For "2" or any other value no timer is set, so
                // navigation waits for an event or the skip button.
                if ("0".equals(startPage.getFileType())) {
                    mHandler.postDelayed(() -> {
                        goHandler();
                    }, 3000);
                } else if ("1".equals(startPage.getFileType())) {
                    Glide.with(SplashActivity.this)
                            .load(startPage.getUrl())
                            .into(ivStartPage);
                    mHandler.postDelayed(() -> {
                        goHandler();
                    }, 3000);
                } else if ("2".equals(startPage.getFileType())) {
                    // Marks Jzvd's Wi-Fi tip dialog as already shown before the start-page video
                    // is set up and played.
                    Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
                    JzvdStdStartPage.setVideoImageDisplayType(2);
                    videoPlayer.setVisibility(View.VISIBLE);
                    String proxyUrl = App.getProxy(SplashActivity.this).getProxyUrl(startPage.getUrl());
                    JZDataSource jzDataSource = new JZDataSource(proxyUrl, "");
                    videoPlayer.setUp(jzDataSource, 1);
                    videoPlayer.startVideo();
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onFailure(ResultResponse result) {
                // A failed request still moves on after the same 3000 ms, using whatever goType is
                // set by then.
                mHandler.postDelayed(() -> {
                    goHandler();
                }, 3000);
            }
        });
    }

    /**
     * Logs in to the chat SDK with the user's account as a string. Results arrive asynchronously
     * and only set goType; they never navigate.
     */
    public void loginSplashChat(User u) {
        NimUIKit.login(new LoginInfo(String.valueOf(u.getYunxinAccount()), "<yunxin-token>"), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                updateUserInfo(u);
                // Reads gender from the user now held by UserManager. Only gender 3 is routed away
                // from the main screen: to login when u has no mobile number, otherwise to
                // complete-info.
                if (UserManager.getInstance().getUser().getGender() == 3) {//完善信息
                    if (TextUtils.isEmpty(u.getMobile())) {
                        goType = 1;
                    } else {
                        goType = 2;
                    }
                }
            }
            @Override
            public void onFailed(int code) {
                Log.w("用户信息=====", code + "");
                // posType counts failures. Failures 1 to 3 retry at once; the fourth makes posType
                // 4 and falls back to the login screen, so at most four attempts run.
                posType++;
                if (posType > 3) {
                    goType = 1;
                } else {
                    loginSplashChat(u);
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is not retried; it sends the user to the login screen.
                goType = 1;
            }
        });
    }

    /**
     * Starts the screen chosen by goType, then finishes the splash so that back does not return
     * here.
     */
    private void goHandler() {
        if (isGo) {
            return;
        }
        isGo = true;
        switch (goType) {
            case 0:
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                break;
            case 1:
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                break;
            case 2:
                startActivity(new Intent(SplashActivity.this, CompleteInfoActivity.class));//完善信息
                break;
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The retry limit in onFailed counts from this value, so a retry chain still running after
        // a stop gets up to three more retries.
        posType = 0;
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks keeps a delayed goHandler from starting a new screen after
        // the splash is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        // requestWindowFeature must run before any content is added to the window, so this must be
        // called before the layout is set. The flags make the window full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the start-page video player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player has taken the press, for example to leave
        // full screen; only otherwise does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onGetCodeSuccess(String msg) {

    }

    @Override
    public void onGetCodeFailed(String msg) {

    }

    @Override
    public void onCheckCodeSuccess(String msg) {

    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Any event-bus event, whatever its type, triggers navigation.
        goHandler();
    }

    @Override
    public void onRequestSuccess(Object data) {

    }

    @Override
    public void onRequestNoData(String errMsg) {

    }

    @Override
    public void onRequestError(String errMsg) {

    }

    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * Bound to the skip button. Skipping navigates early with the current goType.
     */
    public void onViewClicked() {
        goHandler();
    }
}
