/*
 * WeChat-only login screen. setupViews creates and registers the WeChat API handle. authorize
 * sends a SendAuth request from the WeChat icon and then disables that icon. Of the presenter
 * callbacks, only onGetCodeFailed does anything: it shows a toast.
 */
package com.tj.jinzao.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.RegisterLoginPresenter;
import com.tj.jinzao.utils.ToastUtils;

public class WechatLoginFragment extends BaseFragment<RegisterLoginPresenter> implements IRegisterLoginView<User> {
    private IWXAPI api;


    @Override
    protected void setupViews(LayoutInflater layoutInflater, View view) {
        super.setupViews(layoutInflater, view);
        // authorize uses api, so the icon must not be handled before setupViews has run.
        api = WXAPIFactory.createWXAPI(getActivity(), Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_verify_wechat;
    }

    @Override
    protected RegisterLoginPresenter createPresenter() {
        return new RegisterLoginPresenter(this);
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

    }

    @Override
    public void onGetCodeFailed(String msg) {
        // msg is ignored; every failure shows the same fixed text.
        ToastUtils.showToast(mContext, "验证码发送失败");
    }

    @Override
    public void onCheckCodeSuccess(String data) {

    }

    public void authorize(View view) {
        switch (view.getId()) {
            case R.id.iv_weixin:
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wx_login_state";
                api.sendReq(req);
                // The icon is disabled right after the request is sent, so a second tap cannot
                // send another; nothing in this class enables it again.
                view.setEnabled(false);
                break;
            // QQ and Weibo ids are accepted but have no action.
            case R.id.iv_qq:
                break;
            case R.id.iv_weibo:
                break;
        }
    }
}
