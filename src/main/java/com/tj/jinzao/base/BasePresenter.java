/*
 * Base presenter that holds a view and the API service and tracks RxJava subscriptions so
 * detachView can cancel them. addSubscription runs each observable on the io scheduler and
 * delivers results on the Android main thread. It also sends a user's nickname and avatar to the
 * instant-messaging SDK's UserService. uploadFile sends a local file as a multipart form and
 * passes the outcome to overridable success and failure hooks.
 */
package com.tj.jinzao.base;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends IBaseView> {

    protected V mView;
    protected ApiService mApiService;



    public BasePresenter(V view) {
        // Gets the service from the ApiRetrofit singleton once, when the presenter is built.
        mApiService = ApiRetrofit.getInstance().getApiService();
        attachView(view);
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        // Clears the view first, then cancels every request still pending.
        onUnsubscribe();//断开所有网络连接
    }

    /**
     * 更新用户昵称和头像
     * @param user 用户信息实体
     */
    public void updateUserInfo(User user){
        // The avatar value is a fixed URL prefix followed by the user's image path. The SDK's
        // result is ignored in the empty callback.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, user.getNickname());
        fields.put(UserInfoFieldEnum.AVATAR, "https://oss.app.example/files/"+user.getImgurl());
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {

            }
        });
    }

    //RxJava取消注册，以避免内存泄漏
    private CompositeSubscription mCompositeSubscription;

    public void addSubscription(Observable observable, Subscriber subscriber) {
        // Created lazily on the first request.
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        // Every subscription is added to the composite, so onUnsubscribe can cancel all of them.
        this.mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            // In RxJava 1 an unsubscribed CompositeSubscription stays unsubscribed, and the field
            // is not reset, so any subscription added after this is cancelled immediately.
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 上傳圖片，上傳文件
     */
    public void uploadFile(final String localPath) {

        Log.w("数据接收图片上传","qqq"+localPath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);//表单类型
        // An empty path, or a path that is not a file, sends nothing and no callback runs.
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.isFile()) {
                builder.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("*/*"), file));
            } else {
                return;
            }

            MultipartBody requestBody = builder.build();

            // Uses mView.getContext(), so a view must be attached when the upload starts. The
            // service comes from the singleton again rather than from mApiService.
            addSubscription(ApiRetrofit.getInstance().getApiService().uploadFile(requestBody), new SubscriberCallBack<String>(mView.getContext()) {
                @Override
                protected void onSuccess(String msg) {
                    Log.w("数据图片上传", "hhhsss" + msg);
                    onUploadSuccess(localPath, msg);
                }

                @Override
                protected void onFailure(ResultResponse result) {
                    Log.w("数据图片上传", "hhh" + result.getMessage());
                    //根据文件路径localPath，将上传结果反馈给发表界面
                    onUploadFailed(localPath, result);
                }

                @Override
                protected boolean isShowProgress() {
                    // Asks SubscriberCallBack to show progress while the upload runs.
                    return true;
                }
            });
        }
    }

    /**
     * 上传图片成功，可以在图片上传触发的界面和对应逻辑，重写此方法,更新ＵＩ
     *
     * @param localPath 本地图片地址
     * @param resultUrl 上传成功，服务器返回的结果
     */
    protected void onUploadSuccess(String localPath, String resultUrl) {
    }

    /**
     * 上传图片失败，可以在图片上传触发的界面和对应逻辑，重写此方法,更新ＵＩ
     *
     * @param localPath 本地文件地址
     * @param response  服务器返回结果
     */
    protected void onUploadFailed(String localPath, ResultResponse response) {
    }
}
