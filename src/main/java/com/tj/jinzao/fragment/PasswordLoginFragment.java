/*
 * Runs phone-and-password login: it checks the typed text, then hands it to
 * RegisterLoginPresenter, which answers through the IRegisterLoginView callbacks. A successful
 * login goes to profile completion when the nickname is empty and to the main screen otherwise,
 * then finishes the host activity. Forgot-password sends a reset code to the typed phone and
 * remembers that number. When the code is sent, the number goes to LoginActivity and the fragment
 * switches. The WeChat button sends an authorization request through the IWXAPI registered in
 * setupViews.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.activity.LoginActivity;
import com.tj.jinzao.activity.MainActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.RegisterLoginPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

public class PasswordLoginFragment extends BaseFragment<RegisterLoginPresenter> implements IRegisterLoginView<User> {

    @BindView(R.id.et_phone)
    EditText mPhoneEditText;
    @BindView(R.id.et_password)
    EditText mPasswordView;
    @BindView(R.id.tv_protool)
    TextView mProtoolView;
    @BindView(R.id.tv_forget)
    TextView mForgetView;
    private IWXAPI api;
    /**
     * Holds the number the reset code was sent to, so onGetCodeSuccess hands on that number even
     * if the field was edited while the request was running.
     */
    private String mSentPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_password_login;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);
        // Html.fromHtml lets the protocol and forgot-password string resources carry markup.
        mProtoolView.setText(Html.fromHtml(getString(R.string.login_protool)));
        mForgetView.setText(Html.fromHtml(getString(R.string.login_forget_code)));
        // The WeChat API is registered with the app id here, before authorize calls sendReq on it.
        api = WXAPIFactory.createWXAPI(getActivity(), Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);
    }

    @Override
    protected RegisterLoginPresenter createPresenter() {
        return new RegisterLoginPresenter(this);
    }

    @OnClick(R.id.tv_verity_login)
    public void verityLogin() {
        // The switch happens only when the host is a LoginActivity; in any other host the click
        // does nothing.
        if (mContext instanceof LoginActivity) {
            ((LoginActivity) mContext).switchFragment(0);
        }
    }

    @OnClick(R.id.tv_forget)
    public void forget() {
        String phone = mPhoneEditText.getText().toString().trim();
        // A valid phone is stored in mSentPhone before the "reset" code request, which
        // onGetCodeSuccess later relies on.
        if (Utils.isPhone(phone)) {
            mSentPhone = phone;
            mPresenter.sendCode(phone, "reset");
        } else {
            ToastUtils.showToast(mContext, "请输入正确手机号");
        }
    }

    @OnClick({R.id.iv_qq, R.id.iv_weixin, R.id.iv_weibo})
    public void authorize(View view) {
        switch (view.getId()) {
            case R.id.iv_qq:
                break;
            case R.id.iv_weixin:
                // The request asks for the user-info scope. The state string is echoed back to the
                // app in the authorization response.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wx_login_state";
                api.sendReq(req);
                break;
            case R.id.iv_weibo:
                break;
        }
    }

    @OnClick(R.id.bt_login)
    public void login() {
        String phone = mPhoneEditText.getText().toString().trim();
        String password = mPasswordView.getText().toString().trim();
        // Emptiness and length are both checked on the trimmed text, which is what gets sent.
        if (TextUtils.isEmpty(password)){
            ToastUtils.showToast(mContext, "请输入密码");
            return;
        }
        // Allowed lengths are 6 to 18 inclusive, so 5 and 19 characters are rejected and 6 and 18
        // are accepted. The password is checked before the phone, so when both are wrong only the
        // password message appears.
        if (password.length() < 6 || password.length() > 18) {
            ToastUtils.showToast(mContext, "密码长度在6-18位之间");
            return;
        }
        if (Utils.isPhone(phone)) {
            mPresenter.loginByPassword(phone, password);
        } else {
            ToastUtils.showToast(mContext, "请输入正确手机号");
        }
    }

    @Override
    public void onCheckCodeSuccess(String code) {

    }

    @Override
    public void onRequestSuccess(User data) {
        // TextUtils.isEmpty treats a null nickname as empty, so a user with no nickname goes to
        // CompleteInfoActivity. Finishing the host afterwards takes the login screen off the back
        // stack.
        if (TextUtils.isEmpty(data.getNickname())){
            startActivity(new Intent(mContext, CompleteInfoActivity.class));
        }else {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        mContext.finish();
    }

    @Override
    public void onRequestError(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void onGetCodeSuccess(String code) {
        if (mContext instanceof LoginActivity) {
            ((LoginActivity) mContext).setPhone(mSentPhone);
            ((LoginActivity) mContext).switchFragment(6);
        }
    }

    @Override
    public void onGetCodeFailed(String message) {
        // A null message falls back to a generic send-failed toast, and any other message is shown
        // as it is.
        if (message == null) {
            ToastUtils.showToast(getActivity(), "发送验证码失败");
        } else {
            ToastUtils.showToast(getActivity(), message);
        }
    }

    @Override
    public void onRequestNoData(String message) {

    }
}
