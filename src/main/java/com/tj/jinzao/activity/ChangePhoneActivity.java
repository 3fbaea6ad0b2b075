/*
 * Screen for changing the bound phone number: the user enters a number, asks for an SMS code, then
 * submits the number and code together. On success the returned user is saved, an IM login is
 * started and the app moves to MainActivity. Every request goes through addSubscription, which
 * runs it on the io scheduler, delivers results on the main thread and keeps the subscription so
 * onDestroy can cancel it. onDestroy also stops the countdown timer. After a code is sent, postion
 * is set to 60, and a Timer posts message 101 once a second to the main-thread handler, which
 * counts down and updates the send label.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.RegisterLoginPresenter;
import com.tj.jinzao.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChangePhoneActivity extends BaseActivity<RegisterLoginPresenter> implements IRegisterLoginView<User> ,View.OnClickListener {
    /**
     * Seconds left before another code may be requested; zero or below means sending is allowed.
     */
    private int postion=0;

    @Override
    protected RegisterLoginPresenter createPresenter() {
        return new RegisterLoginPresenter(this);
    }

    /**
     * 取消网络observer订阅
     */
    public void detachView() {
        onUnsubscribe();
    }
    /**
     * Created lazily by the first addSubscription call and shared by all requests of this screen.
     */
    private CompositeSubscription mCompositeSubscription;
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Observing on the main thread lets the subscriber callbacks change views directly.
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        // After unsubscribe, an RxJava CompositeSubscription unsubscribes anything added later at
        // once, so requests made after this point never deliver.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops it from posting to the handler after the screen is gone.
        detachView();
        if (timerTask!=null){
            timerTask.cancel();
            timerTask=null;
        }
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    @BindView(R.id.back_lay)
    LinearLayout back_lay;
    @BindView(R.id.sendSMS)
    TextView sendSMS;
    @BindView(R.id.et_phone)
    EditText phone;
    @BindView(R.id.et_code)
    EditText code;
    @BindView(R.id.bt_login)
    Button bt_login;

    @Override
    protected void initLinstener() {
        back_lay.setOnClickListener(this);
        sendSMS.setOnClickListener(this);
        bt_login.setOnClickListener(this);
    }
    @Override
    public void onClick(View view){
        int i=view.getId();
        if (i == R.id.bt_login) {
           getSubmit();
        } else if (i == R.id.sendSMS) {
            setSendSMS();
        } else if (i == R.id.back_lay) {
            this.finish();
        }
    }

    /**
     * 提交绑定手机号
     */
    private void getSubmit(){
        // Sends the current user's id with the phone and code text as typed; unlike setSendSMS,
        // neither field is checked locally before this request.
        addSubscription(mApiService.appChangePhoneNum(UserManager.getInstance().getUser().getId(),phone.getText().toString(),code.getText().toString()), new SubscriberCallBack<User>(this) {
            @Override
            protected void onSuccess(User user) {
                UserManager.getInstance().saveUserData(user);
                // loginChat returns at once and its result arrives later, so this screen is
                // already finishing when the IM callbacks run.
                loginChat(user);
                startActivity(new Intent(ChangePhoneActivity.this, MainActivity.class));
                finish();

            }

            @Override
            protected void onFailure(ResultResponse response) {
                ToastUtils.showToast(ChangePhoneActivity.this,response.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     *  登录IM
     */
    public void loginChat(final User user) {
        Log.w("数据用户信息",""+user.toString());
        // The IM account is the user's yunxinAccount converted to a string, and the password is a
        // fixed literal.
        NimUIKit.login(new LoginInfo( String.valueOf(user.getYunxinAccount()), "123456"), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i("wjy", "login success");
                initNotificationConfig();
                updateUserInfo(user);
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 are shown as a wrong account or password; any other code is
                // shown with its number.
                if (code == 302 || code == 404) {
                    ToastUtils.showToast(ChangePhoneActivity.this, "帐号或密码错误");
                } else {
                    ToastUtils.showToast(ChangePhoneActivity.this, "登录失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showToast(ChangePhoneActivity.this, "login_exception");
            }
        });
    }

    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(true);
    }

    private TimerTask timerTask=null;
    private Timer timer=null;
    /**
     * Created on the main thread, so handleMessage runs there and may set the label; the timer
     * thread only posts message 101.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                // Example: the first tick after a send turns 60 into 59 and shows "59s". At 0 the
                // original label returns, but the timer keeps ticking, so postion goes on to -1,
                // -2 and so on, which still counts as ready.
                postion--;
                if (postion <= 0) {
                    sendSMS.setText("发送验证码");
                } else {
                    sendSMS.setText(postion + "s");
                }
            }

        }
    };
    /**
     * 发送验证码
     */
    private void setSendSMS() {
        // While the countdown is running, taps on the send label do nothing.
        if (postion <= 0) {
            if (TextUtils.isEmpty(phone.getText())) {
                ToastUtils.showToast(this,"请输入手机号");
            } else if (Constant.isMobileNO(phone.getText().toString())) {
                addSubscription(mApiService.sendCode(
                        phone.getText().toString().trim(), "bind"), new SubscriberCallBack<Boolean>(this){
                    @Override
                    protected void onSuccess(Boolean str) {
                        ToastUtils.showToast(ChangePhoneActivity.this, "验证码发送成功");
                            // The countdown restarts at 60 on every successful send.
                            postion = 60;
                            // The timer is created only once. A later send just resets postion,
                            // and the existing timer keeps driving the countdown.
                            if (timer == null) {
                                timer = new Timer();
                                timerTask = new TimerTask() {

                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessage(101);
                                    }
                                };
                                // The first tick comes after 100 ms, then one every 1000 ms.
                                timer.schedule(timerTask, 100, 1000);
                            }
                    }
                    @Override
                    protected boolean isShowProgress() {
                        return true;
                    }
                    @Override
                    protected void onFailure(ResultResponse response) {
                        ToastUtils.showToast(ChangePhoneActivity.this, response.getMessage());
                    }
                });
            } else {
                ToastUtils.showToast(this,"手机号格式错误");
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.change_bind_phone;
    }

    /**
     * The presenter view callbacks below do nothing here, because this screen handles its own
     * request results in the subscribers above.
     */
    @Override
    public void onGetCodeSuccess(String msg) {

    }

    @Override
    public void onGetCodeFailed(String msg) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onCheckCodeSuccess(String msg) {

    }

    @Override
    public void onRequestSuccess(User user) {

    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public Activity getContext() {
        return null;
    }

}
