/*
 * Lets a user bind a phone number by requesting an SMS code and then submitting the number, the
 * code and a password. send validates the number and calls the sendCode API with the "bind"
 * purpose. On success it starts a 60-second countdown that is shown on the send label. postion is
 * the shared counter: the timer's messages decrement it, and it blocks new sends while above zero.
 * submit checks the inputs locally and hands them to RegisterLoginPresenter, whose outcome comes
 * back through the IRegisterLoginView callbacks; Rx subscriptions and the timer are released in
 * onDestroy.
 */
package com.tj.jinzao.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.LoginActivity;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.RegisterLoginPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BindPhoneFragment extends BaseFragment<RegisterLoginPresenter> implements IRegisterLoginView<User> {


    EditText mPasswordView;
    EditText mPhoneEditText;
    EditText mCodeEditText;
    ImageView mSeeView;
    TextView sendSMS;
    /**
     * Seconds left in the resend countdown; above zero means a code was sent recently and send
     * returns at once. Each handler message decrements it, so it keeps going below zero until the
     * next successful send.
     */
    private int postion = 0;
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    /**
     * Created lazily by addSubscription and unsubscribed through detachView.
     */
    private CompositeSubscription mCompositeSubscription;
    private String mOpenId;
    private int mType;
    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
    }


    public void detachView() {
        this.onUnsubscribe();
    }

    //RXjava取消注册，以避免内存泄露
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Network work runs on the io scheduler and results arrive on the main thread, so the
        // callbacks may touch views.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        // In RxJava 1 an unsubscribed CompositeSubscription also unsubscribes anything added to it
        // later, so this acts as a final teardown.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachView();
        // Cancelling the task and timer stops messages being posted to the handler after the
        // fragment is destroyed.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 101 is posted only by the timer task, and each message moves the countdown one step.
            // Example: after a send, 60 becomes 59 on the first tick and the label shows "59s"; at
            // 0 or below the idle label returns.
            if (msg.what == 101) {
                postion--;
                if (postion <= 0) {
                    sendSMS.setText("发送验证码");
                } else {
                    sendSMS.setText(String.valueOf(postion) + "s");
                }
            }
        }
    };
    private Timer timer = null;
    private TimerTask timerTask = null;


    public void send() {
        if (postion > 0) {
            return;
        }
        if (TextUtils.isEmpty(mPhoneEditText.getText())) {
            ToastUtils.showToast(getActivity(), "请输入手机号");
            return;
        }
        // The number is validated untrimmed but sent trimmed.
        if (Constant.isMobileNO(mPhoneEditText.getText().toString())) {
            addSubscription(mApiService.sendCode(mPhoneEditText.getText().toString().trim(), "bind"),
                    new SubscriberCallBack<Boolean>(getActivity()) {
                        @Override
                        protected void onFailure(ResultResponse resultResponse) {
                            ToastUtils.showToast(getActivity(), resultResponse.getMessage());
                        }

                        @Override
                        protected boolean isShowProgress() {
                            return true;
                        }

                        @Override
                        protected void onSuccess(Boolean aVoid) {
                            ToastUtils.showToast(getActivity(), "验证码发送成功");
                            // Restarts the countdown. A timer left from an earlier send keeps
                            // ticking and simply picks up the new value, so at most one timer
                            // exists per fragment.
                            postion = 60;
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
                    });
        } else {
            ToastUtils.showToast(getActivity(), "手机号格式错误");
        }
    }
    public void showPassword() {
        int pwd = mPasswordView.getInputType();
        // Only the variation bits are compared, so the class bits of the input type do not affect
        // which branch runs.
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == (pwd & InputType.TYPE_MASK_VARIATION)) {
            mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mSeeView.setImageResource(R.mipmap.login_unsee);
        } else {
            mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mSeeView.setImageResource(R.mipmap.login_see);
        }
        // Changing the input type and transformation can move the cursor, so it is put back at the
        // end of the text.
        mPasswordView.setSelection(mPasswordView.getText().toString().length());


    }


    @Override
    protected RegisterLoginPresenter createPresenter() {
        return new RegisterLoginPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bind_phone;
    }



    public void submit() {
        String password = mPasswordView.getText().toString().trim();
        String account = mPhoneEditText.getText().toString().trim();
        String code = mCodeEditText.getText().toString().trim();
        if (!Utils.isPhone(account)) {
            ToastUtils.showToast(mContext, "请输入正确手机号");
            return;
        }
        // Exactly four characters are required, and digits are not checked here. Example: "123"
        // and "12345" are rejected, and "1234" passes.
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            ToastUtils.showToast(mContext, "请输入4位验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(mContext, "请输入密码");
            return;
        }
        // Both bounds are inclusive: 6 and 18 characters are accepted, while 5 and 19 are
        // rejected.
        if (password.length() < 6 || password.length() > 18) {
            ToastUtils.showToast(mContext, "密码为6-18位字母或数字");
            return;
        }

        // typeLogin is read from the hosting activity's intent and defaults to 0 when it is
        // absent.
        mPresenter.bindPhone(account, code, password,getActivity(),getActivity().getIntent().getIntExtra("typeLogin",0));


    }

    @Override
    public void onRequestSuccess(User data) {
    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onRequestError(String msg) {
        // A "SUCCESS" message that reaches the error callback is dropped without a toast; any
        // other text is shown to the user.
        if (msg.equals("SUCCESS")){

            return;
        }
        ToastUtils.showToast(getActivity(),msg);

    }

    @Override
    public void onGetCodeSuccess(String data) {

    }

    @Override
    public void onGetCodeFailed(String responseThrowable) {

    }

    @Override
    public void onCheckCodeSuccess(String data) {

    }

    /**
     * Casts mContext to LoginActivity, so the fragment must be hosted by that activity, then
     * switches it to fragment 0.
     */
    public void back() {
        ((LoginActivity) mContext).switchFragment(0);
    }

    /**
     * Click target for the send label; it only delegates to send, so the countdown guard applies.
     */
    public void setSendSMS() {
        send();
    }
}
