/*
 * Drives phone sign-in, verification codes, password changes and account binding against the API,
 * and follows server logins with a login to the NIM chat SDK. Most methods issue one request
 * through addSubscription and report to the IRegisterLoginView, skipping the view when mView is
 * null. The three login-style calls (SMS code, phone change, password) share one path. Each saves
 * the returned user in UserManager and then calls loginChat, and the view gets onRequestSuccess
 * only after the chat login succeeds. Methods that read UserManager's current user id need a
 * signed-in user before they are called.
 */
package com.tj.jinzao.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tj.jinzao.activity.CompleteInfoActivity;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IRegisterLoginView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.utils.ToastUtils;

import java.util.HashMap;

public class RegisterLoginPresenter extends BasePresenter<IRegisterLoginView<User>> {
    public RegisterLoginPresenter(IRegisterLoginView<User> view) {
        super(view);
    }

    /**
     * On success the view gets onGetCodeSuccess with an empty string; the Boolean result is not
     * examined.
     */
    public void sendCode(String phone,String type) {
        addSubscription(mApiService.sendCode(phone,type), new SubscriberCallBack<Boolean>(mView.getContext()) {
            @Override
            protected void onSuccess(Boolean user) {
                if (mView != null) {
                    mView.onGetCodeSuccess("");
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onGetCodeFailed(resultResponse.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * The view learns of success only through loginChat. A failed chat login therefore shows a
     * toast and never calls onRequestSuccess.
     */
    public void loginBySmsCode(String phone, String smsCode) {
        addSubscription(mApiService.loginBySmsCode(phone, smsCode), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User user) {
                UserManager.getInstance().saveUserData(user);
                loginChat(user);


            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Changes the phone number of the given user. The returned user replaces the cached one and
     * goes through the same chat login as a normal sign-in.
     */
    public void changeBySmsCode(Long userId, String phone, String smsCode) {
        addSubscription(mApiService.appChangePhoneNum(userId, phone, smsCode), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User user) {
                UserManager.getInstance().saveUserData(user);
                loginChat(user);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Logs into the chat SDK with the user's yunxin account converted to a string. On success it
     * turns notifications on, calls updateUserInfo with the user and then reports the user to the
     * view. Failures and exceptions never reach onRequestError; they only toast, and only while
     * the view and its context are present.
     */
    public void loginChat(User user){
        Log.w("数据用户信息",""+user.toString());
        NimUIKit.login(new LoginInfo(user.getYunxinAccount()+"", "123456"), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i("login", "login success");
                initNotificationConfig();
                updateUserInfo(user);
                if (mView != null) {
                    mView.onRequestSuccess(user);
                }
            }

            @Override
            public void onFailed(int code) {
                if (mView == null || mView.getContext() == null) {
                    return;
                }
                // Codes 302 and 404 get the wrong-account-or-password toast. Any other code is
                // appended to the failure message; for example, 500 gives a toast ending in 500.
                if (code == 302 || code == 404) {
                    ToastUtils.showToast(mView.getContext(), "帐号或密码错误");
                } else {
                    ToastUtils.showToast(mView.getContext(), "登录失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (mView == null || mView.getContext() == null) {
                    return;
                }
                ToastUtils.showToast(mView.getContext(), "login_exception");
            }
        });

    }

    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(true);
    }

    public void loginByPassword(String phone, String password) {
        addSubscription(mApiService.loginByPassword(phone, password), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User user) {
                UserManager.getInstance().saveUserData(user);
                loginChat(user);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Looks up a user by a request code and hands it to the view without saving it in UserManager.
     */
    public void getUserByRequestCode(String code) {
        addSubscription(mApiService.getUserByRequestCode(code), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User user) {
                if (mView != null) {
                    mView.onRequestSuccess(user);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {

                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }
        });
    }


    /**
     * Binds a request code to the signed-in user. On success the cached user's request code is
     * updated locally before the server's string goes to onGetCodeSuccess, the same callback
     * sendCode uses.
     */
    public void bindRequestCode(String code) {
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.bindRequestCode(userId, code), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String s) {
                UserManager.getInstance().getUser().setRequestCode(code);
                Log.w("数据接收","dddd"+s);
                if (mView != null) {
                    mView.onGetCodeSuccess(s);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {

                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }
        });
    }


    public void logout() {
        UserManager.userLogout();
    }

    /**
     * Sends the new password in a map body for the current user. Success reports null to
     * onRequestSuccess, because the Boolean result carries no user.
     */
    public void setPassword(String password) {
        long userId = UserManager.getInstance().getUser().getId();

        HashMap<String, Object> map = new HashMap<>();
        map.put("password", password);
        addSubscription(mApiService.setPassword(userId, map), new SubscriberCallBack<Boolean>(mView.getContext()) {
            @Override
            protected void onSuccess(Boolean s) {
                if (mView != null) {
                    mView.onRequestSuccess(null);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }
        });
    }

    /**
     * Resets the password by phone and SMS code. The confirmation is sent as given, with no local
     * comparison against the password.
     */
    public void resetPassword(String phone,String smsCode,String password,String passwordConfirmation) {


        Log.w("重置密码",phone+"--"+smsCode);

        addSubscription(mApiService.resetPassword(phone,smsCode,password,passwordConfirmation), new SubscriberCallBack<Boolean>(mView.getContext()) {
            @Override
            protected void onSuccess(Boolean s) {

                Log.w("设置密码qq",""+s);

                if (mView != null) {
                    mView.onRequestSuccess(null);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                Log.w("设置密码www",""+resultResponse.getMessage());

                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }
        });
    }


    /**
     * Checks an SMS code and forwards the server's string to onCheckCodeSuccess.
     */
    public void validateSmsCode(String phone,String smsCode) {

        addSubscription(mApiService.validateCode(phone,smsCode), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String s) {

                if (mView != null) {
                    mView.onCheckCodeSuccess(s);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }
        });
    }


    /**
     * Looks up a user by an open id; the result goes to the view without being saved.
     */
    public void getUserByOpenId(String openId){
        addSubscription(mApiService.getUserByOpenId(openId), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User user) {
                if (mView != null) {
                    mView.onRequestSuccess(user);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }
        });
    }


    /**
     * Binds phone, SMS code and password to the current user. On success it starts
     * CompleteInfoActivity from the given context instead of notifying the view, and the returned
     * user is not saved. Both onFailure and onStringNull send the server message to
     * onRequestError.
     */
    public void bindPhone(String phone, String smsCode, String password,Context context,int loginType) {
        long userId = UserManager.getInstance().getUser().getId();

        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("smsCode", smsCode);
        map.put("password", password);
        addSubscription(mApiService.getBindPhone(userId, map), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User user) {
                context.startActivity(new Intent(context,CompleteInfoActivity.class));


            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override
            protected void onStringNull(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

        });
    }


}
