/*
 * Fetches the article label list with no parameters and hands it to an IBaseView, returning true
 * from isShowProgress. Success passes the list to onRequestSuccess. Failure passes only the
 * response message to onRequestError, each after a null check on mView.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.Label;
import com.tj.jinzao.model.ResultResponse;

import java.util.List;

public class LabelPresenter extends BasePresenter<IBaseView<List<Label>>> {

    public LabelPresenter(IBaseView<List<Label>> mView) {
        super(mView);
    }

    public void getLabelList() {

        addSubscription(mApiService.getArticleLabel(), new SubscriberCallBack<List<Label>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Label> result) {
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

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }
}
