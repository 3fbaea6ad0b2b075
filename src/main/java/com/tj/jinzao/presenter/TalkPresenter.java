/*
 * Sends two friend-related requests through the inherited mApiService and addSubscription, and
 * forwards each reply to an ITalkFriendView. getTalkFriend yields a raw String that goes to
 * onTalkSuccess or onFailed. getTalk yields a List<FriendBean> that goes to the view's generic
 * request callbacks, along with paging counts. Each callback checks mView for null first, so a
 * reply that arrives while the view is null is dropped.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.ITalkFriendView;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.ResultResponse;

import java.util.HashMap;
import java.util.List;

public class TalkPresenter extends BasePresenter<ITalkFriendView<List<FriendBean>>> {

    public TalkPresenter(ITalkFriendView<List<FriendBean>> iTalkFriendView) {
        super(iTalkFriendView);
    }

    //获取交谈朋友
    public void  getTalkFriend(HashMap<String,Object> params){
        // The callback is built from mView.getContext() when the request is made, so the view must
        // be non-null when this method is called; only the callbacks check it.
        addSubscription(mApiService.getTalkFP(params), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String data) {
                if (mView!=null) {
                    mView.onTalkSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse errorResponse) {
                if (mView!=null){
                    mView.onFailed(errorResponse);
                }
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                // A paged reply carries no string, so the view gets onTalkSuccess with null and
                // must accept that argument.
                if (mView!=null){
                    mView.onTalkSuccess(null);
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });

    }


    //获取交谈朋友列表
    public void getTalk(HashMap<String,Object> params){
        addSubscription(mApiService.getTalk(params), new SubscriberCallBack<List<FriendBean>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<FriendBean> data) {
                if (mView!=null) {
                    mView.onRequestSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse errorResponse) {
                if (mView!=null) {
                    mView.onRequestError(errorResponse.getMessage());
                }
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView!=null) {
                    mView.onRequestSuccessPage(pageNo, totalPage, totalCount);
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

}
