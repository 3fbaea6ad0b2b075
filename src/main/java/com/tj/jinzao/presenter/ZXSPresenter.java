/*
 * Serves an ITalkFriendView with three requests: getTalk for a List<FriendBean> with paging,
 * getTalkFriend for a raw String, and getPersonData for another user's User record. Each request
 * builds a SubscriberCallBack from mView.getContext() and hands it to addSubscription together
 * with the mApiService call. Success, failure and page replies are mapped onto view methods, with
 * mView checked for null each time. getTalk and getTalkFriend route their replies the same way as
 * in TalkPresenter.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.ITalkFriendView;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

import java.util.HashMap;
import java.util.List;

public class ZXSPresenter extends BasePresenter<ITalkFriendView<List<FriendBean>>>{


    public ZXSPresenter(ITalkFriendView<List<FriendBean>> iTalkFriendView) {
        super(iTalkFriendView);
    }

    public void getTalk(HashMap<String,Object> params){
        // Page counts go to onRequestSuccessPage, apart from the list itself, so the view can
        // compare pageNo against totalPage.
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

    //获取交谈朋友
    public void getTalkFriend(HashMap<String,Object> params){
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
                // A paged reply has no string body, so the view receives onTalkSuccess with null.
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


    //获取其他用户基本资料
    public void getPersonData(long id){
        // The id selects the user to fetch; the reply or the ResultResponse goes to the user-info
        // callbacks rather than the list ones.
        addSubscription(mApiService.getUserInfo(id), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User data) {
                if (mView!=null) {
                    mView.onUserInfoSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse errorResponse) {
                if (mView!=null) {
                    mView.onUserInfoFailed(errorResponse);
                }
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                // A paged reply is reported through onUserInfoFailed with a null response, so the
                // view must handle a null argument there.
                if (mView!=null) {
                    mView.onUserInfoFailed(null);
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }

}
