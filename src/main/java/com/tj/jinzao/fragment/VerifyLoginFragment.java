/*
 * Phone-number login screen that can also start WeChat authorization. The companion binding class
 * injects the views and routes clicks to passwordLogin, getCode, authorize and setUser. setupViews
 * renders the agreement text as HTML, makes it open PriviteMineActivity, and creates the WeChat
 * API handle. getCode validates the phone, remembers it and asks the presenter to send a "login"
 * code. When onGetCodeSuccess fires, that remembered phone is passed to LoginActivity, which is
 * switched to fragment 4.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.LoginActivity;
import com.tj.jinzao.activity.PriviteMineActivity;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.RegisterLoginPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;

public class VerifyLoginFragment extends BaseFragment<RegisterLoginPresenter> implements IRegisterLoginView<User> {
    /**
     * Filled by VerifyLoginFragment_ViewBinding and set back to null by its unbind, so it is
     * usable only while the binding is live.
     */
    EditText mPhoneEditText;
    TextView mProtoolView;
    private IWXAPI api;
    /**
     * Set only after the phone passes Utils.isPhone, so onGetCodeSuccess forwards the last valid
     * number sent, not the field's current text.
     */
    private String mSentPhone;


    @Override
    protected void setupViews(LayoutInflater layoutInflater, View view) {
        super.setupViews(layoutInflater, view);

        mProtoolView.setText(Html.fromHtml(getString(R.string.login_protool)));

        // authorize dereferences api, so the WeChat button must not act before setupViews has run.
        api = WXAPIFactory.createWXAPI(getActivity(), Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);

        mProtoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PriviteMineActivity.class);
                startActivity(intent);
            }
        });

    }

    // Long press on the title fills in a preset phone number
    public boolean setUser() {
        mPhoneEditText.setText("13800000000");
        // Returning false reports the long click as not consumed; the binding's onLongClick
        // returns this value unchanged.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_verify_login;
    }

    @Override
    protected RegisterLoginPresenter createPresenter() {
        return new RegisterLoginPresenter(this);
    }


    public void passwordLogin() {
        // Does nothing when the host is not LoginActivity, for example in another activity.
        if (mContext instanceof LoginActivity) {
            ((LoginActivity) mContext).switchFragment(1);
        }
    }

    public void getCode() {
        // Trimmed first, so a number typed with surrounding spaces still passes the check and is
        // stored without them.
        String phone = mPhoneEditText.getText().toString().trim();
        if (Utils.isPhone(phone)) {
            mSentPhone = phone;
            mPresenter.sendCode(phone, "login");
        } else {
            // On invalid input no request is made, and mSentPhone keeps any earlier value.
            ToastUtils.showToast(mContext, "请输入正确手机号");
        }
    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestSuccess(User data) {

    }

    @Override
    public void onRequestNoData(String msg) {

    }

    @Override
    public void onGetCodeSuccess(String data) {
        // The phone is kept from getCode() rather than read from the field again. An edit made
        // while the request was running does not change what LoginActivity receives.
        if (mContext instanceof LoginActivity) {
            ((LoginActivity) mContext).setPhone(mSentPhone);
            ((LoginActivity) mContext).switchFragment(4);
        }
    }

    @Override
    public void onGetCodeFailed(String msg) {
        // The server's msg is ignored; the same fixed toast is shown for every failure.
        ToastUtils.showToast(mContext, "验证码发送失败");
    }

    @Override
    public void onCheckCodeSuccess(String data) {

    }

    public void authorize(View view) {
        // Only the WeChat icon acts: it sends a SendAuth request with scope snsapi_userinfo and a
        // fixed state value. The QQ and Weibo icons reach this switch but fall through with no
        // effect.
        switch (view.getId()) {
            case R.id.iv_weixin:
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wx_login_state";
                api.sendReq(req);
                break;
            case R.id.iv_qq:
                break;
            case R.id.iv_weibo:
                break;
        }
    }
}
