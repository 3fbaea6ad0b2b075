/*
 * Receives callbacks from the WX open SDK and turns them into app actions. An auth response
 * carries a code that either binds the signed-in user's account or logs in through the server, and
 * a NIM chat login then completes the session and picks the next screen. Server calls go through
 * ApiService via addSubscription, which pools them in a CompositeSubscription that onDestroy
 * cancels. One shared wait dialog is opened before each bind or login and closed in the callbacks
 * that end it. Global flags on App (isShare, type_bind, type, open_id) decide which branch runs
 * and whether the activity closes right away.
 */
package com.tj.jinzao.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.App;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.LoginActivity;
import com.tj.jinzao.activity.MainActivity;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.ExitBind;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Util;
import com.tj.jinzao.widgets.CustomWaitDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent uses it without a null check, so it relies on onCreate
     * having run first.
     */
    private IWXAPI api;
    private MyHandler handler;
    protected ApiService mApiService;
    /**
     * Stays null until addSubscription creates it for the first request.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Holds one shared dialog; stopProgressDialog sets it back to null.
     */
    public CustomWaitDialog progressDialog = null;
    /**
     * The service is fetched at construction, so it is ready before onCreate and before any SDK
     * callback.
     */
    public WXEntryActivity() {
        // 初始化API
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    public void detachView() {
        onUnsubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending server calls so their callbacks are not delivered after the activity is
        // destroyed.
        detachView();
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so subscriber callbacks can
     * touch dialogs and start activities. Every subscription joins one composite, so onUnsubscribe
     * can cancel them all together.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            // Once unsubscribed, a CompositeSubscription stays that way and cancels anything added
            // later at once. In this class it runs only via detachView from onDestroy.
            mCompositeSubscription.unsubscribe();
        }
    }
    /**
     * Builds a transaction tag from the type and the millisecond clock, for example "webpage"
     * followed by the digits of currentTimeMillis. A null type yields just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    public void startProgressDialog(Context context) {
        // Reuses a dialog that already exists, so repeated starts show the same dialog instead of
        // stacking new ones.
        if (progressDialog == null) {
            progressDialog = new CustomWaitDialog(context);
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next start build a fresh dialog and makes a second stop
            // do nothing.
            progressDialog = null;
        }
    }
    /**
     * Binds the WX identifier to the current user on the server. On success the local user keeps
     * wxId as its openid; on failure the openid is cleared. In both cases the saved user is
     * rewritten and the activity closes. UserManager must already hold a signed-in user, because
     * the uid is read from it.
     */
    private void getBind(final String wxId) {
        startProgressDialog(WXEntryActivity.this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUser().getId());
        params.put("openid", wxId);
        params.put("type", "weixin");
        Log.w("数据额搬到", "" + params.toString());
        addSubscription(mApiService.getBindWX(params), new SubscriberCallBack<ExitBind>(this) {
            @Override
            protected void onSuccess(ExitBind result) {
                stopProgressDialog();
                User user = UserManager.getInstance().getUser();
                user.setOpenid(wxId);
                UserManager.saveUserData(user);
                finish();
                Log.w("数据额搬到", "666");
            }

            @Override
            protected void onStringNull(ResultResponse bean) {
            }

            @Override
            protected void onFailure(ResultResponse result) {
                stopProgressDialog();
                User user = UserManager.getInstance().getUser();
                user.setOpenid("");
                UserManager.saveUserData(user);
                finish();
                Log.w("数据额搬到", "888");
            }
        });
    }
    /**
     * Sends the current user's uid to the forward endpoint. Every callback is empty, so the result
     * is ignored.
     */
    private void forward() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUser().getId());
        addSubscription(mApiService.forward(params), new SubscriberCallBack<ExitBind>(this) {
            @Override
            protected void onSuccess(ExitBind result) {

            }

            @Override
            protected void onStringNull(ResultResponse bean) {
            }

            @Override
            protected void onFailure(ResultResponse result) {
            }
        });
    }
    /**
     * Exchanges the WX code for an app User through the server, with source "2". Success continues
     * into loginChat, which closes the dialog and the activity; failure closes them here.
     */
    private void wxLogin(String wxId) {
        startProgressDialog(WXEntryActivity.this);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("code", wxId);
        params.put("source", "2");
        addSubscription(mApiService.appLoginWithWechat(params), new SubscriberCallBack<User>(this){
            @Override
            protected boolean isShowProgress() {
                return false;
            }
            @Override
            protected void onSuccess(User result) {
                loginChat(result);
            }
            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
            }

            @Override
            protected void onFailure(ResultResponse result) {
                stopProgressDialog();
                finish();
            }
        });
    }
    /**
     * Signs into the NIM chat service with the user's yunxinAccount as the account. The user is
     * saved and the chat profile updated only after that sign-in succeeds.
     */
    public void loginChat(final User user) {
        NimUIKit.login(new LoginInfo(String.valueOf(user.getYunxinAccount()), "123456"), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                stopProgressDialog();
                // finish only schedules the close, so the rest of this callback, including
                // startActivity, still runs.
                finish();
                LogUtil.i("login", "login success");
                NIMClient.toggleNotification(true);
                UserManager.saveUserData(user);
                updateUserInfo(user);
                // Picks the next screen: with no mobile number it opens LoginActivity with
                // typeLogin 1. Otherwise gender 3 opens LoginActivity with typeLogin 2, and any
                // other gender goes to MainActivity.
                if (TextUtils.isEmpty(user.getMobile())) {
                    Intent intent = new Intent();
                    intent.putExtra("typeLogin", 1);
                    intent.setClass(WXEntryActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Reads gender from UserManager's current user rather than from the user
                    // parameter.
                    if (UserManager.getInstance().getUser().getGender() == 3) {
                        Intent intent = new Intent();
                        intent.putExtra("typeLogin", 2);
                        intent.setClass(WXEntryActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(
                                WXEntryActivity.this,
                                MainActivity.class));
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                stopProgressDialog();
                finish();
                // Codes 302 and 404 show the wrong-credentials toast. Any other code is appended
                // to the generic failure text.
                if (code == 302 || code == 404) {
                    ToastUtils.showToast(WXEntryActivity.this, "帐号或密码错误");
                } else {
                    ToastUtils.showToast(WXEntryActivity.this, "登录失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                stopProgressDialog();
                finish();
                ToastUtils.showToast(WXEntryActivity.this, "login_exception");
            }
        });
    }
    /**
     * Sends the nickname, and an avatar address built from imgurl, to the NIM profile. The result
     * is only logged, so a failed update does not affect the rest of the login.
     */
    public void updateUserInfo(User user) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, user.getNickname());
        fields.put(UserInfoFieldEnum.AVATAR, "https://oss.cdn.example/images/" + user.getImgurl());
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                LogUtil.i("login", "update user info result: " + code + (exception != null ? ", " + exception : ""));
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument, false, turns off signature checking for this API instance.
        api = WXAPIFactory.createWXAPI(this,  Constant.WX_APPID, false);
        handler = new MyHandler(this);
        Intent intent = getIntent();
        try {
            // Passes the launching intent to onReq or onResp. Any exception is printed and the
            // activity stays open.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent before it is dispatched. Unlike in
        // onCreate, exceptions here are not caught.
        setIntent(intent);
        api.handleIntent(intent, this);

    }
    @Override
    public void onReq(BaseReq baseReq) {

        // Type 3 goes to goToGetMsg, whose body is empty. Type 4 is cast to ShowMessageFromWX.Req
        // and passed to goToShowMsg. Other types are ignored.
        switch (baseReq.getType()) {
            case 3:
                goToGetMsg();
                break;
            case 4:
                goToShowMsg((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        // When App.isShare is set, the activity closes after any request.
        if(App.isShare){
            WXEntryActivity.this.finish();
        }

    }
    @Override
    public void onResp(BaseResp resp) {
        //订阅消息回调
        if (resp.getType() == 18) {
            // Each branch in this method is a separate if, so a response runs only the branch that
            // matches its type. Types 18, 19, 26 and 25 only display response fields in a long
            // toast.
            SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
            String text = String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
                    subscribeMsgResp.openId, subscribeMsgResp.templateID, subscribeMsgResp.scene, subscribeMsgResp.action, subscribeMsgResp.reserved);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();

        }
        //打开小程序回调
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s",
                    launchMiniProgramResp.errCode, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
        //接收小程序消息
        if (resp.getType() == 26) {
            WXOpenBusinessView.Resp launchMiniProgramResp = (WXOpenBusinessView.Resp) resp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
                    launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr, launchMiniProgramResp.businessType);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
        //小程序跳转Webview回调
        if (resp.getType() == 25) {
            WXOpenBusinessWebview.Resp response = (WXOpenBusinessWebview.Resp) resp;
            String text = String.format("businessType=%d\nresultInfo=%s\nret=%d",
                    response.businessType, response.resultInfo, response.errCode);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        // Type 2 only triggers forward.
        if (resp.getType() == 2) {
            forward();
        }
        if (resp.getType() == 1) {
            // For an auth response, any errCode other than ERR_OK closes the activity. Otherwise,
            // App.type_bind of 1 sends the code to getBind, which stores it as the openid; any
            // other value sends it to wxLogin.
            SendAuth.Resp s = (SendAuth.Resp) resp;
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                finish();
            } else if (App.type_bind == 1) {
                getBind(s.code);
            } else {
                wxLogin(s.code);
            }
        }
        // Runs after whichever branch above matched, whatever the response type.
        if(App.isShare){
            WXEntryActivity.this.finish();
        }
    }
    private void goToGetMsg() {
    }
    /**
     * Copies the description and the extension object's extInfo and filePath into a text buffer.
     * The cast assumes the message's media object is a WXAppExtendObject.
     */
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
        StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
        msg.append("description: ").append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ").append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ").append(obj.filePath);
    }
    /**
     * Handler that holds the activity through a weak reference. As an inner class it still calls
     * the outer activity's methods directly.
     */
    private class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity activity) {
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    try {
                        // Expects a "result" string holding openid, unionid, access_token,
                        // refresh_token and scope. getString throws if any key is missing, and the
                        // catch below then drops the message with no further action.
                        JSONObject json = new JSONObject(bundle.getString("result"));
                        String openId = json.getString("openid");
                        String mUnionId = json.getString("unionid");//做第三方绑定用unionid
                        String mAccess_token = json.getString("access_token");//这里只作授权回调用
                        String mRefresh_token = json.getString("refresh_token");//这里只作授权回调用
                        String mScope = json.getString("scope");//这里只作授权回调用
                        // Stored globally, then copied into the share request's userOpenId below.
                        App.open_id = openId;
                        // Outside share mode, the unionid (not the openid) goes to getBind or
                        // wxLogin, chosen by App.type_bind as in onResp.
                        if(!App.isShare){
                            if(App.type_bind==1){
                            getBind(mUnionId);
                            }else{
                            wxLogin(mUnionId);
                            }
                        }else{
                            // In share mode it builds a webpage message with the launcher icon as
                            // thumbnail and sends it to the scene held in App.type.
                            WXWebpageObject object = new WXWebpageObject();
                            object.webpageUrl = "https://share.example/app/share.html";//url 跳转路径
                            WXMediaMessage msg1 = new WXMediaMessage(object);
                            msg1.title = "尽早 ";
                            msg1.description = "尽早app下载";//详情页
                            Bitmap bit = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            msg1.thumbData = Util.bmpToByteArray(bit, true);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg1;
                            //  0：分享到会话；  1：分享到朋友圈；  2：分享到收藏；
                            req.scene = App.type;
                            req.userOpenId=App.open_id;
                            api.sendReq(req);
                        }

                    } catch (JSONException e) {
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
