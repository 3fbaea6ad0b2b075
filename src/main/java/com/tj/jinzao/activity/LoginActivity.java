package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.BindPhoneFragment;
import com.tj.jinzao.fragment.InviteCodeFragment;
import com.tj.jinzao.fragment.PasswordLoginFragment;
import com.tj.jinzao.fragment.SetPasswordFragment;
import com.tj.jinzao.fragment.VerifyInputFragment;
import com.tj.jinzao.fragment.VerifyLoginFragment;
import com.tj.jinzao.fragment.WechatLoginFragment;

/**
 * Sign-in and registration: shows one step at a time in fragment_container. It opens on the
 * SMS-code sign-in, on the phone binding after a WeChat sign-in without a mobile ("typeLogin" 1),
 * or on the invite-code step for a profile still to complete ("typeLogin" 2).
 */
public class LoginActivity extends BaseActivity {
    private String mPhone;
    private String mToken;
    private String mSmsCode;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected Fragment createFragment() {
        int typeLogin = getIntent().getIntExtra("typeLogin", 0);
        return fragmentAt(typeLogin == 1 ? 3 : typeLogin == 2 ? 8 : 0);
    }

    /**
     * 0 SMS-code sign-in, 1 password sign-in, 2 WeChat sign-in, 3 bind phone, 4 enter the sign-in
     * code, 5 reset the password, 6 enter the reset code, 7 set a first password, 8 invite code.
     */
    public void switchFragment(int index) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragmentAt(index))
                .commitAllowingStateLoss();
    }

    private Fragment fragmentAt(int index) {
        switch (index) {
            case 1:
                return new PasswordLoginFragment();
            case 2:
                return new WechatLoginFragment();
            case 3:
                return BindPhoneFragment.newInstance();
            case 4:
                return VerifyInputFragment.newInstance(mPhone, 1);
            case 5:
                return SetPasswordFragment.newInstance(mToken, mPhone, mSmsCode, 2);
            case 6:
                return VerifyInputFragment.newInstance(mPhone, 2);
            case 7:
                return SetPasswordFragment.newInstance(mToken, mPhone, mSmsCode, 1);
            case 8:
                return new InviteCodeFragment();
            default:
                return new VerifyLoginFragment();
        }
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setSmsCode(String smsCode) {
        mSmsCode = smsCode;
    }
}
