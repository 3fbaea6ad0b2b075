/*
 * Loads the exchange records of the logged-in user and passes either the list or the server's
 * error message to the attached view. Unlike the other presenters here, it keeps the callback's
 * default progress behaviour.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.ExchangeRecord;
import com.tj.jinzao.model.ResultResponse;

import java.util.List;

public class ExchangeRecordPresenter  extends BasePresenter<IBaseView<List<ExchangeRecord>>>{

    public ExchangeRecordPresenter(IBaseView<List<ExchangeRecord>> mView) {
        super(mView);
    }

    /**
     * Needs a logged-in user, because the id is read from UserManager's current user before the
     * request is built.
     */
    public void getExchangeRecord(){
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.getExchangeList(userId), new SubscriberCallBack<List<ExchangeRecord>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<ExchangeRecord> exchangeRecords) {
                if (mView != null) {
                    mView.onRequestSuccess(exchangeRecords);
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
}
