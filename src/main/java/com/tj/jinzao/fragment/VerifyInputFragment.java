/*
 * SMS-code step of the login flow inside LoginActivity. The phone number and mode come from the
 * arguments. VerifyCodeInput reports input changes through onChangeCode, which keeps mCode
 * current. confirm sends a 4-character code to loginBySmsCode in mode 1, or to validateSmsCode in
 * any other mode. A login result is routed by the returned user's password and gender; a validated
 * code stores the token, phone and code on LoginActivity and moves to fragment index 5.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.activity.LoginActivity;
import com.tj.jinzao.activity.MainActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.RegisterLoginPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.VerifyCodeInput;

/**
 * Description: 验证手机号
 * <p>
 */
public class VerifyInputFragment extends BaseFragment<RegisterLoginPresenter> implements VerifyCodeInput.Listener, IRegisterLoginView<User> {
    //输入类型 1:短信登录 2:重置密码
    public static final String ARG_INPUT_TYPE = "input_type";
    //手机号码
    public static final String ARG_PHONE = "phone";
    TextView mPhoneView;
    VerifyCodeInput mCodeInputView;
    private String mPhone;
    /**
     * Set only through onChangeCode.
     */
    private String mCode;
    private int mType;

    public static VerifyInputFragment newInstance(String phone, int inputType) {
        VerifyInputFragment fragment = new VerifyInputFragment();
        Bundle args = new Bundle(2);
        args.putInt(ARG_INPUT_TYPE, inputType);
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);
        mPhone = getArguments().getString(ARG_PHONE);
        mType = getArguments().getInt(ARG_INPUT_TYPE);
        // The number is shown with a fixed +86 prefix, but mPhone itself, which is what gets sent,
        // has no prefix.
        mPhoneView.setText("+86 " + mPhone);
        // This registration is what lets onChangeCode fill mCode; without it confirm would never
        // see a code.
        mCodeInputView.setOnCompleteListener(this);
    }

    /**
     * 返回
     */
    public void back() {
        // Mode 1 returns to fragment index 0 and any other mode to index 1; nothing happens if the
        // host is not LoginActivity.
        if (mType == 1) {
            if (mContext instanceof LoginActivity) {
                ((LoginActivity) mContext).switchFragment(0);
            }
        } else {
            if (mContext instanceof LoginActivity) {
                ((LoginActivity) mContext).switchFragment(1);
            }
        }
    }

    /**
     * 更换手机号并清空验证码
     *
     * @param tel 手机号码
     */
    public void reset(String tel) {
        // Replaces the number on this same fragment and clears the input so that a new code can be
        // typed.
        mPhone = tel;
        mPhoneView.setText("+86 " + mPhone);
        mCodeInputView.clear();
    }

    @Override
    protected RegisterLoginPresenter createPresenter() {
        return new RegisterLoginPresenter(this);
    }

    /**
     * 确认
     */
    public void confirm() {
        // The code must be exactly 4 characters: "123" shows the format toast and "1234" is sent.
        // Whether the characters are digits is not checked.
        if (!TextUtils.isEmpty(mCode) && mCode.length() == 4) {
            if (mType == 1) {
                //短信验证码登录
                mPresenter.loginBySmsCode(mPhone, mCode);
            } else {
                //校验短信验证码
                mPresenter.validateSmsCode(mPhone, mCode);
            }
        } else {
            ToastUtils.showToast(mContext, "验证码格式不对");
        }
    }


    @Override
    public void onRequestSuccess(User data) {
        //未设置密码时切换到设置密码界面，否则进入补充资料界面或首页
        if (TextUtils.isEmpty(data.getPassword())) {
            if (mContext instanceof LoginActivity) {
                //设置密码
                ((LoginActivity) mContext).switchFragment(7);
            }
        } else {
            // Gender value 3 opens CompleteInfoActivity and any other value opens MainActivity;
            // both paths finish the host activity.
            if (3 == data.getGender()) {
                //补充资料界面
                startActivity(new Intent(mContext, CompleteInfoActivity.class));
                mContext.finish();
            } else {
                //切换到首页
                startActivity(new Intent(mContext, MainActivity.class));
                mContext.finish();
            }
        }
    }

    @Override
    public void onCheckCodeSuccess(String token) {
        // The token, phone and code are stored on LoginActivity before the switch, so they are
        // already set when fragment index 5 is shown.
        if (mContext instanceof LoginActivity) {
            ((LoginActivity) mContext).setToken(token);
            ((LoginActivity) mContext).setPhone(mPhone);
            ((LoginActivity) mContext).setSmsCode(mCode);
            //跳转设置密码界面
            ((LoginActivity) mContext).switchFragment(5);
        }
    }

    @Override
    public void onGetCodeSuccess(String code) {
    }

    @Override
    public void onRequestError(String msg) {
        // Errors appear only as a toast, and the entered code is left in place.
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void onChangeCode(String code) {
        mCode = code;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_verify_input;
    }

    @Override
    public void onGetCodeFailed(String msg) {
    }

    @Override
    public void onRequestNoData(String msg) {
    }
}
