/*
 * Binds a phone number by SMS code; clicks go through onClick to back, send-code or submit.
 * setSendSMS checks the number and requests a "bind" code through addSubscription. On success it
 * starts a countdown: a Timer posts message 101 to the main-thread handler once a second, and the
 * handler decrements postion and shows it on the send button. A positive postion blocks resending,
 * and onDestroy unsubscribes requests and cancels the timer.
 */
package com.tj.jinzao.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout back_lay;//返回按钮
    TextView sendSMS;//验证码
    EditText phone, et_password;//手机号,密码
    Button bt_login;//登录按钮
    /**
     * Seconds left before another code may be requested; zero or below allows sending. Only the
     * handler decrements it, on the main thread.
     */
    private int postion = 0;

    private CompositeSubscription mCompositeSubscription;
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();

    /**
     * Built on the main thread, so ticks sent from the Timer thread are handled where sendSMS can
     * be updated. E.g. postion 60 makes the first tick show "59s", and the tick that reaches 0
     * restores the label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                postion--;
                // Ticks keep arriving after the countdown ends and drive postion below zero. The
                // label keeps the default text, and the postion > 0 check still allows a send.
                if (postion <= 0) {
                    sendSMS.setText("发送验证码");
                } else {
                    sendSMS.setText(String.valueOf(postion) + "s");
                }
            }
        }
    };
    /**
     * Created on the first successful send and kept until onDestroy; later sends only reset
     * postion.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    public void detachView() {
        onUnsubscribe();
    }

    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * 取消订阅
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detachView();
        // Cancelling stops the timer thread from posting to the handler after the activity is
        // gone.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initLinstener() {
        back_lay.setOnClickListener(this);
        sendSMS.setOnClickListener(this);
        bt_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_lay:
                finish();
                break;
            case R.id.sendSMS:
                setSendSMS();
                break;
            case R.id.bt_login:
                getSubmit();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void setSendSMS() {
        // Ignores taps during the countdown.
        if (postion > 0) {
            return;
        }
        if (TextUtils.isEmpty(phone.getText())) {
            ToastUtils.showToast(BindPhoneActivity.this, "请输入手机号");
        } else if (Constant.isMobileNO(phone.getText().toString())) {
            addSubscription(mApiService.sendCode(phone.getText().toString().trim(), "bind"), new SubscriberCallBack<Boolean>(
                    this) {
                @Override
                protected boolean isShowProgress() {
                    return true;
                }

                @Override
                protected void onSuccess(Boolean success) {
                    ToastUtils.showToast(BindPhoneActivity.this, "验证码发送成功");
                    // Set before the timer check, so a repeat send restarts the count from 60 on
                    // the existing timer.
                    postion = 60;
                    if (timer == null) {
                        timer = new Timer();
                        //创建一个新的计时器任务。
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(101);
                            }
                        };
                        // First tick after 100 ms, then one every 1000 ms.
                        timer.schedule(timerTask, 100, 1000);
                    }
                }

                @Override
                protected void onFailure(ResultResponse response) {
                    ToastUtils.showToast(BindPhoneActivity.this, response.getMessage());
                }
            });
        } else {
            ToastUtils.showToast(BindPhoneActivity.this, "手机号格式错误");
        }
    }

    private void getSubmit() {
    }

}
