/*
 * Requests a list of live sessions for a user id, type and keyword, and forwards the list, paging
 * totals or error message to an IListView, with a progress indicator shown while it runs.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IListView;
import com.tj.jinzao.model.LivePersonBean;
import com.tj.jinzao.model.ResultResponse;

import java.util.List;

public class MyLivePresenter extends BasePresenter<IListView<List<LivePersonBean>>> {
    public MyLivePresenter(IListView<List<LivePersonBean>> iView) {
        super(iView);
    }
    public void getLiveList(Long userid, int type, String keyword) {
       // Arguments go to the API as type, userid, keyword, reordered from this method's
       // parameters; mView's context is read here, so the view must be attached when this is
       // called.
       addSubscription(mApiService.getLiveList( type,userid,keyword), new SubscriberCallBack<List<LivePersonBean>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<LivePersonBean> o) {

                if (mView != null)
                    mView.onRequestSuccess(o);
            }

            @Override
            protected void onFailure(ResultResponse response) {

                if (mView != null)
                    mView.onRequestError(response.getMessage());
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView != null) mView.onRequestSuccessPage(pageNo, totalPage, totalCount);
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    }
