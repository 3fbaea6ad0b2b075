/*
 * Handles identity and job verification for the current user. It reads the real-name record,
 * submits ID details with three image strings, and submits job details. Each request takes the
 * user id from UserManager and relays its result to an IUploadView. Upload completions that
 * BasePresenter reports through onUploadSuccess are forwarded to the view unchanged.
 */
package com.tj.jinzao.presenter;

import android.app.Activity;
import android.util.Log;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Identification;
import com.tj.jinzao.model.Job;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.utils.ToastUtils;

public class IdentifyPresenter extends BasePresenter<IUploadView<Identification>> {

    public IdentifyPresenter(IUploadView<Identification> mView) {
        super(mView);
    }

    /**
     * Overrides the base hook so that each upload's type string and response reach the view,
     * provided mView is not null.
     */
    @Override
    protected void onUploadSuccess(String type, String response) {
        if (mView != null) {
            mView.onUploadSuccess(type, response);
        }
    }

    /**
     * Reads the current user's real-name record. Unlike the two submit methods, it does not
     * override isShowProgress.
     */
    public void isRealName() {
        long id = UserManager.getInstance().getUser().getId();

        addSubscription(mApiService.getRealAuth(id),
                new SubscriberCallBack<Identification>(mView.getContext()) {
                    @Override
                    protected void onSuccess(Identification result) {
                        if (mView != null) {
                            mView.onRequestSuccess(result);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse t) {
                        if (mView != null) {
                            mView.onRequestError(t.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * On success the view is told, and it marks the user as under review and closes.
     */
    public void sendRealName(final Activity context, String contacts, String idCardNo, String positiveImg, String navigateImg, String handheldImg) {
        // The user id comes from UserManager, not from a parameter, so a logged-in user is
        // required.
        long id = UserManager.getInstance().getUser().getId();
        Log.w("身份证认证", "wwwww");
        // The id and the five text values go to sendRealAuth in the order given.
        addSubscription(mApiService.sendRealAuth(id, contacts, idCardNo, positiveImg, navigateImg, handheldImg),
                new SubscriberCallBack<Identification>(mView.getContext()) {
                    @Override
                    protected void onSuccess(Identification result) {
                        if (mView != null) {
                            mView.onRequestSuccess(result);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse t) {
                        Log.w("身份证认证", "mmmmmmmmm");
                        if (mView != null) {
                            mView.onRequestError(t.getMessage());
                        }
                    }

                    @Override
                    protected boolean isShowProgress() {
                        return true;
                    }
                }
        );
    }

    /**
     * Submits the company, position and card image string for the current user.
     */
    public void sendJobAuth(String company, String position, String cardImages) {
        long id = UserManager.getInstance().getUser().getId();

        addSubscription(mApiService.sendJobAuth(id, company, position, cardImages),
                new SubscriberCallBack<Job>(mView.getContext()) {
                    @Override
                    protected void onSuccess(Job result) {
                        if (mView != null) {
                            // The returned Job is dropped and the view gets
                            // onRequestSuccess(null), because the view's type parameter is
                            // Identification, not Job.
                            mView.onRequestSuccess(null);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse t) {
                        if (mView != null) {
                            mView.onRequestError(t.getMessage());
                        }
                    }

                    @Override
                    protected boolean isShowProgress() {
                        return true;
                    }
                }
        );
    }

}
