/*
 * Loads, shows and creates cases for an IUploadView, and passes on file-upload results from the
 * base presenter's upload hooks. Lists and single cases both reach the view as List<Case>, with a
 * single case wrapped in a one-element list. A successful create reports null, so onRequestSuccess
 * must accept a null list. All three requests show progress. Upload success passes the tag and URL
 * through, while upload failure takes the ordinary onRequestError path.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Case;
import com.tj.jinzao.model.ResultResponse;

import java.util.ArrayList;
import java.util.List;

public class CasePresenter extends BasePresenter<IUploadView<List<Case>>> {
    public CasePresenter(IUploadView<List<Case>> view) {
        super(view);
    }

    public void getCaseList(String name) {
         UserManager.getInstance().getUser().getId();
        // The name argument is parsed as a long and sent as the id; a non-numeric value throws
        // NumberFormatException before any request is made.
        addSubscription(mApiService.getCaseList(Long.parseLong(name)), new SubscriberCallBack<List<Case>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Case> data) {
                if (mView != null) {
                    mView.onRequestSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    public void getCaseById(long id) {
        addSubscription(mApiService.getCase(id), new SubscriberCallBack<Case>(mView.getContext()) {
            @Override
            protected void onSuccess(Case data) {
                // The single fetched case is wrapped in a list to match the view's List<Case>
                // callback.
                List<Case> cases = new ArrayList<>();
                cases.add(data);
                if (mView != null) {
                    mView.onRequestSuccess(cases);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    public void addCase(String title,String content) {
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.addCase(userId,title,content), new SubscriberCallBack<Case>(mView.getContext()) {
            @Override
            protected void onSuccess(Case data) {
                // The created Case is discarded and null is sent as the signal that creation
                // finished.
                if (mView != null) {
                    mView.onRequestSuccess(null);
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    @Override
    protected void onUploadSuccess(String tag, String fileUrl) {
        if (mView != null) {
            mView.onUploadSuccess(tag, fileUrl);
        }
    }

    @Override
    protected void onUploadFailed(String tag, ResultResponse response) {
        if (mView != null) {
            mView.onRequestError(response.getMessage());
        }
    }
}
