/*
 * Loads the goods list with no parameters and hands it to an IBaseView. The single request goes
 * through addSubscription. Its callback passes the list to onRequestSuccess, or only the failure
 * message to onRequestError, after checking mView for null. It returns true from isShowProgress.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.Goods;
import com.tj.jinzao.model.ResultResponse;

import java.util.List;

public class GoodsPresenter extends BasePresenter<IBaseView<List<Goods>>> {


    public GoodsPresenter(IBaseView<List<Goods>> mView) {
        super(mView);
    }

    public void getGoodsList() {

        // mView.getContext() is dereferenced here, so the view must be set before getGoodsList is
        // called.
        addSubscription(mApiService.getGoodsList(), new SubscriberCallBack<List<Goods>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Goods> result) {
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
