/*
 * Fetches a list of health records and forwards it to an IBaseView, returning true from
 * isShowProgress. The list goes to onRequestSuccess and a failure's message goes to
 * onRequestError, each after a null check on mView.
 */
package com.tj.jinzao.presenter;

import android.util.Log;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Health;
import com.tj.jinzao.model.ResultResponse;

import java.util.List;

public class HealthPresenter extends BasePresenter<IBaseView<List<Health>>> {

    public HealthPresenter(IBaseView<List<Health>> mView) {
        super(mView);
    }

    public void getHealthList(long userId, Long reportId) {
        // This log reads the current user's id, so UserManager must hold a user before this method
        // runs.
        Log.w("数据接收结果aaa","--" + UserManager.getInstance().getUser().getId()+"===" + userId);
        // A userId of 0 selects the overload that sends only reportId. Any other id is sent too:
        // getHealthList(42, 7L) calls getHealthReportList(7L, 42).
        addSubscription(userId == 0L ? mApiService.getHealthReportList(reportId)
                : mApiService.getHealthReportList(reportId, userId),
                new SubscriberCallBack<List<Health>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Health> result) {
                Log.w("数据接收结果aaa","qqqq");
                if (mView != null) {
                    mView.onRequestSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse t) {
                Log.w("数据接收结果aaa","wwww");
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
