/*
 * Account settings screen showing the user's mobile number and WeChat binding state. Tapping the
 * binding label either sends a WeChat authorization request or, when already bound, asks for
 * confirmation and then calls the server's unbind endpoint through addSubscription. The user
 * object loaded in setupView is shared by onResume, the click handler and the unbind callback, and
 * clearing its openid is what marks it unbound. App.type_bind is set to 1 before each auth request
 * and reset to 0 on destroy.
 */
package com.tj.jinzao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.App;
import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.ExitBind;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.ChooseConfigDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 账户管理界面
 */

public class AccountManagerActivity extends BaseActivity {

    /**
     * Bound to R.id.tv_phone; shows the mobile number and opens the phone-change screen when
     * tapped.
     */
    TextView tv_phone;

    /**
     * Bound to R.id.tv_weixin; the click handler reads its text as the binding state.
     */
    TextView txt;

    /** User参数*/
    private User user;

    /** IWXAPI 是第三方app和微信通信的openapi接口*/
    private IWXAPI api;

    /**  订阅管理*/
    private CompositeSubscription mCompositeSubscription;


    /** 网络请求接口*/
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    /**
     * Kept in a field so the confirm listener can dismiss the dialog it belongs to.
     */
    private ChooseConfigDialog mDialog;


    @Override
    protected void onResume() {
        super.onResume();


        // Needs user from setupView. A null or empty openid counts as unbound and shows grey text;
        // anything else shows bound in dark text. The label is recomputed on each resume from the
        // current openid.
        if(user.getOpenid()==null||user.getOpenid().equals("")){
            txt.setText("未绑定");
            txt.setTextColor(Color.parseColor("#B9BDD2"));
        }else{
            txt.setText("已绑定");
            txt.setTextColor(Color.parseColor("#2D2D49"));
        }
    }

    private void dialog(String text){
        mDialog = new ChooseConfigDialog(this, text);
        mDialog.show();
        mDialog.setOnClickLinstener(new ChooseConfigDialog.OnClickLinstener() {
            @Override
            public void onConfig(String type) {
                // Only type "1" starts the unbind request; every choice closes the dialog.
                if(type.equals("1")){
                    getExitBind();
                }
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void setupView() {
        super.setupView();
        user=UserManager.getInstance().getUser();
        // Registers the app with the WeChat SDK under Constant.WX_APPID, so the later sendReq
        // calls go out under that id.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);

        // With no mobile number the field is blanked rather than showing the bare prefix.
        if(user.getMobile()!=null){
            tv_phone.setText("+86 "+user.getMobile());
        }else{
            tv_phone.setText("");
        }
        tv_phone.setOnClickListener(v -> startActivity(new Intent(this, ChangePhoneActivity.class)));
        findViewById(R.id.rl_invite_code_layout).setOnClickListener(v -> startActivity(new Intent(this, UserAddCodeActivity.class)));


        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact text 已绑定 leads to the unbind confirmation. An empty label or any
                // other text sends a new authorization request with scope snsapi_userinfo.
                if(!TextUtils.isEmpty(txt.getText())){
                    if(txt.getText().toString().equals("已绑定")){
                        dialog("确定取消绑定微信账号？");
                    }else{
                        App.type_bind=1;
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wx_login_state";
                        api.sendReq(req);
                    }
                }else{
                    App.type_bind=1;
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wx_login_state";
                    api.sendReq(req);
                }
            }
        });
    }

    public void detachView() {
        onUnsubscribe();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still running so its callbacks no longer reach this destroyed
        // screen, then resets the shared bind flag.
        super.onDestroy();
        detachView();
        App.type_bind=0;
    }


    /**
     * Runs the request on the IO scheduler and delivers results on the main thread, so subscriber
     * callbacks may update views. The composite is created on first use.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        // Skipped when nothing was added. Once unsubscribed, RxJava's CompositeSubscription
        // cancels anything added later at once.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }



    /*********************************************************退出绑定**********************************************/
    // 退出绑定
    private void getExitBind(){
        startProgressDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("uid",  UserManager.getInstance().getUser().getId());
        params.put("type", "weixin");
        addSubscription(mApiService.getExitBind(params), new SubscriberCallBack<ExitBind>(this) {
            @Override
            protected void onSuccess(ExitBind bean) {
                stopProgressDialog();
                // onResume reads an empty openid as unbound, and saving it keeps the stored user
                // in step with the label.
                user.setOpenid("");
                UserManager.saveUserData(user);
                txt.setText("未绑定");
                txt.setTextColor(Color.parseColor("#B9BDD2"));
            }

            @Override
            protected void onFailure(ResultResponse response) {
                // The server still holds the binding, so the openid and label stay; only its
                // message is shown.
                stopProgressDialog();
                ToastUtils.showToast(AccountManagerActivity.this, response.getMessage());
            }

            @Override
            protected void onStringNull(ResultResponse response) {
            }
        });
    }



    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_account_manager;
    }
}
