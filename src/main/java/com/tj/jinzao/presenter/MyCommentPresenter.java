/*
 * Requests a list of comments filtered by type, keyword and another user's id, and forwards the
 * list, paging totals or error message to an IListView, showing a progress indicator meanwhile.
 */
package com.tj.jinzao.presenter;

import android.util.Log;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IListView;
import com.tj.jinzao.model.Comment;
import com.tj.jinzao.model.ResultResponse;

import java.util.List;

public class MyCommentPresenter extends BasePresenter<IListView<List<Comment>>> {
    public MyCommentPresenter(IListView<List<Comment>> iView) {
        super(iView);
    }

    public void getCommentList(int type, String keyword, long otherId) {
        // The API takes type, otherId, keyword in that order, unlike this method's parameter
        // order.
        addSubscription(mApiService.getCommentMeOther( type,otherId, keyword), new SubscriberCallBack<List<Comment>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Comment> o) {

                if (mView != null)
                    mView.onRequestSuccess(o);
            }

            @Override
            protected void onFailure(ResultResponse response) {
                // Appending "" turns a null message into the text "null", so the log call always
                // gets a string.
                Log.w( "用户病例数据", response.getMessage() + "");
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
