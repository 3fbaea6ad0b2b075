/*
 * Uploads a chosen local file as a multipart form and submits live-session settings, reporting
 * both outcomes to an IUploadView typed for CreateLiveBean. Each request is handed to
 * addSubscription with a SubscriberCallBack whose overrides send success and failure on to the
 * view. Both requests read the view's context when they start, so the view must be attached at
 * that point.
 */
package com.tj.jinzao.presenter;

import android.text.TextUtils;

import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.CreateLiveBean;
import com.tj.jinzao.model.ResultResponse;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LiveConfigPresenter extends BasePresenter<IUploadView<CreateLiveBean>> {

    public LiveConfigPresenter(IUploadView<CreateLiveBean> iChooseView) {
        super(iChooseView);
    }

    @Override
    public void uploadFile(final String localPath) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Only an existing regular file is sent, under the form field "file" with the file's own
        // name and the generic media type; a null or empty path returns with no request and no
        // callback to the view.
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            // A path that is not a regular file sends nothing either.
            if (file.isFile()) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
                builder.addFormDataPart("file", file.getName(), requestFile);
            } else {
                return;
            }
            MultipartBody requestBody = builder.build();
            addSubscription(ApiRetrofit.getInstance().getApiService().uploadFile(requestBody), new SubscriberCallBack<String>(mView.getContext()) {
                @Override
                protected void onSuccess(String o) {
                    mView.onUploadSuccess(localPath, o);
                }

                @Override
                protected void onFailure(ResultResponse response) {
                    // Failures go to the presenter's own onUploadFailed with the same path, not
                    // straight to the view, and this upload shows a progress indicator.
                    onUploadFailed(localPath, response);
                }

                @Override
                protected boolean isShowProgress() {
                    return true;
                }
            });
        }
    }

    public void sendLive(HashMap<String, Object> params) {
        long id = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.createLive(params), new SubscriberCallBack<CreateLiveBean>(mView.getContext()) {


            @Override
            protected void onSuccess(CreateLiveBean o) {
                if (mView != null) mView.onRequestSuccess(o);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                // The server message is preferred; only when it is null does the view get the
                // response code instead.
                if (response.getMessage() != null) {
                    if (mView != null) mView.onRequestError(response.getMessage());
                } else {
                    if (mView != null)
                        mView.onRequestError(response.getCode());
                }
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {

                // A paged reply is passed to the error callback with a null argument, so the
                // view's onRequestError must accept null.
                if (mView != null)
                    mView.onRequestError(null);
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }
}
