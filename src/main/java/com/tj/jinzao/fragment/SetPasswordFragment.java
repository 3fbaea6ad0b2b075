/*
 * Collects a new password twice and submits it through RegisterLoginPresenter. Mode 1 sends it as
 * a first-time password for the logged-in user; any other mode sends a reset that also carries a
 * token, phone and SMS code. The mode and reset credentials come from the arguments built by
 * newInstance and read in setupViews, or from setArgToken, which can overwrite them later. confirm
 * and onRequestSuccess both branch on whatever mType holds at that moment.
 * SetPasswordFragment_ViewBinding fills the view fields and routes clicks to showPassword and
 * confirm; on success the fragment either switches screens inside LoginActivity or opens
 * MainActivity.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.LoginActivity;
import com.tj.jinzao.activity.MainActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.RegisterLoginPresenter;
import com.tj.jinzao.utils.ToastUtils;

/**
 * Description: 设置密码Fragment
 * <p>
 */
public class SetPasswordFragment extends BaseFragment<RegisterLoginPresenter> implements IRegisterLoginView<User> {
    //输入类型 1:注册 2:重置密码
    public static final String ARG_INPUT_TYPE = "input_type";
    //手机号码
    public static final String ARG_PHONE = "phone";
    //用户标示符
    public static final String ARG_TOKEN = "token";
    //短信验证码
    public static final String ARG_CODE = "code";
    //输入类型 1:设置密码 2:重置密码
    public int mType;
    /**
     * Filled by SetPasswordFragment_ViewBinding; the two title texts are replaced only in mode 2.
     */
    TextView mTitleView;
    TextView mNewTitleView;
    /**
     * Both password fields are read and trimmed in confirm, and showPassword switches each one
     * between hidden and visible.
     */
    EditText mPassword1View;
    EditText mPassword2View;
    RelativeLayout iv_back_lay;
    /**
     * The reset credentials are only sent when mType is not 1.
     */
    private String mToken;
    private String mPhone;
    private String mSmsCode;

    /**
     * Packs the mode and reset credentials into the arguments so that setupViews can read them
     * back.
     */
    public static SetPasswordFragment newInstance(String token, String phone, String code, int inputType) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle args = new Bundle(3);
        args.putInt(ARG_INPUT_TYPE, inputType);
        args.putString(ARG_TOKEN, token);
        args.putString(ARG_CODE, code);
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 密碼顯示/隱藏
     */
    public void showPassword(View view) {
        EditText editText;
        // Only the view with id iv_see_1 controls the first field; any other view, including
        // iv_see_2, controls the second.
        if (view.getId() == R.id.iv_see_1) {
            editText = mPassword1View;
        } else {
            editText = mPassword2View;
        }
        // Toggles between the two states set below. Any input variation other than 144, including the
        // one from the layout, counts as hidden, so the first tap makes the text visible.
        if (144 == (editText.getInputType() & InputType.TYPE_MASK_VARIATION)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.mipmap.login_unsee);
            }
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.mipmap.login_see);
            }
        }
        // Puts the cursor after the last character, because switching the input type and
        // transformation can move it.
        editText.setSelection(editText.getText().toString().length());
    }


    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);
        // Only mode 2 changes the titles and loads the reset credentials; in any other mode the
        // layout's titles stay and the credential fields keep their current values.
        mType = getArguments().getInt(ARG_INPUT_TYPE);
        if (mType == 2) {
            mTitleView.setText("重置密码");
            mNewTitleView.setText("登录密码");
            mToken = getArguments().getString(ARG_TOKEN);
            mPhone = getArguments().getString(ARG_PHONE);
            mSmsCode = getArguments().getString(ARG_CODE);
        }
        // The back row always sends LoginActivity to fragment index 1, so this fragment assumes
        // that LoginActivity is its host.
        iv_back_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) mContext).switchFragment(1);
            }
        });
    }

    @Override
    protected RegisterLoginPresenter createPresenter() {
        return new RegisterLoginPresenter(this);
    }

    /**
     * Overwrites the mode and credentials after creation. If this runs after setupViews, these
     * values win, because confirm and onRequestSuccess read the fields directly.
     */
    public void setArgToken(String token, String phone, String code, int mType) {
        this.mToken = token;
        this.mPhone = phone;
        this.mSmsCode = code;
        this.mType = mType;
    }

    /**
     * 确认
     */
    public void confirm() {
        //获取第一次输入的密码
        String password1 = mPassword1View.getText().toString().trim();
        //获取第二次输入的密码
        String password2 = mPassword2View.getText().toString().trim();
        // The checks run in a fixed order: first field empty, second field empty, length, then
        // equality. The first failure shows its toast and stops.
        if (TextUtils.isEmpty(password1)) {
            ToastUtils.showToast(mContext, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(password2)) {
            ToastUtils.showToast(mContext, "请再次输入密码");
            return;
        }
        // Each trimmed password must be 6 to 18 characters inclusive: "abc12" (5 characters) is
        // rejected and "abc123" (6) passes. The characters themselves are not checked here.
        if (password1.length() < 6 || password1.length() > 18 || password2.length() < 6 || password2.length() > 18) {
            ToastUtils.showToast(mContext, "密码为6-18位字母或数字");
            return;
        }
        //两次密码比较一致性
        if (!TextUtils.equals(password2, password1)) {
            ToastUtils.showToast(mContext, "两次输入密码不正确");
            return;
        }
        // Mode 1 sends only the password; every other mode takes the reset path with the stored
        // token, phone and SMS code.
        if (mType == 1) {
            //设置密码
            mPresenter.setPassword(password1);
        } else {
            //重新设置密码
            mPresenter.resetPassword(mToken, mPhone, mSmsCode, password1);
        }
    }

    @Override
    public void onRequestSuccess(User data) {
        // In either mode nothing happens unless the host is LoginActivity.
        if (mType == 1) {
            if (mContext instanceof LoginActivity) {
                //密码设置成功，获取当前登录用户
                User user = UserManager.getInstance().getUser();
                // Gender value 3 sends the flow to LoginActivity fragment index 8 instead of
                // opening MainActivity and finishing the host.
                if (3 == user.getGender()) {
                    ((LoginActivity) mContext).switchFragment(8);
                } else {
                    //切换到首页
                    startActivity(new Intent(mContext, MainActivity.class));
                    mContext.finish();
                }
            }
        } else {
            if (mContext instanceof LoginActivity) {
                // A successful reset shows a toast and returns to fragment index 1.
                ToastUtils.showToast(getActivity(), "密码重置成功");
                ((LoginActivity) mContext).switchFragment(1);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_set_password;
    }

    /**
     * Errors and the code-related callbacks get no handling on this screen.
     */
    @Override
    public void onRequestError(String msg) {
    }

    @Override
    public void onRequestNoData(String msg) {
    }

    @Override
    public void onCheckCodeSuccess(String token) {
    }

    @Override
    public void onGetCodeSuccess(String code) {
    }

    @Override
    public void onGetCodeFailed(String msg) {
    }
}
