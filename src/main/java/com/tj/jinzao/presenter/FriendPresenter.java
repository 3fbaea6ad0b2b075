/*
 * Fetches friend-related data through the API service and passes the results to an
 * IListFriendView. Each public method starts one request by giving addSubscription an anonymous
 * SubscriberCallBack. That callback's hooks relay success, failure and paging data to the matching
 * view method, each after a null check on mView. getFriendList, getTalk and getFriend all report
 * through the same three view methods, so a view that issues more than one of them must track
 * which reply it is handling. Every request here returns false from isShowProgress.
 */
package com.tj.jinzao.presenter;

import android.util.Log;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IListFriendView;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

import java.util.HashMap;
import java.util.List;

/**
 * @function:好友的presenter
 */

public class FriendPresenter extends BasePresenter<IListFriendView<List<FriendBean>>> {

    public FriendPresenter(IListFriendView<List<FriendBean>> mView) {
        super(mView);
    }

    /**
     * Sends params unchanged to the friend list endpoint. The list goes to onRequestSuccess and
     * the paging numbers go to onRequestSuccessPage. mView.getContext() is read here before any
     * null check, so a view must be attached when this is called. The checks inside the callback
     * apply only when the reply arrives.
     */
    public void getFriendList(HashMap<String, Object> params) {

        addSubscription(mApiService.getFriendList(params), new SubscriberCallBack<List<FriendBean>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<FriendBean> result) {
                if (mView != null) {
                    mView.onRequestSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse t) {
                // Only the message text of the failed response reaches the view, not the whole
                // ResultResponse.
                if (mView != null) {
                    mView.onRequestError(t.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView != null) {
                    mView.onRequestSuccessPage(pageNo, totalPage, totalCount);
                }
            }
        });
    }

    /**
     * Logs params and then posts them. Unlike the list requests, a failure here hands the whole
     * ResultResponse to onFailed.
     */
    public void getAddFriend(HashMap<String, Object> params) {

        Log.w("添加好友",params.toString()) ;
        addSubscription(mApiService.getAddFriend(params), new SubscriberCallBack<FriendBean>(mView.getContext()) {
            @Override
            protected void onSuccess(FriendBean result) {
                if (mView != null) {
                    mView.onAddFriendSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse t) {
                if (mView != null) {
                    mView.onFailed(t);
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                // A paged reply is reported as an add success with a null friend, so
                // onAddFriendSuccess has to accept null.
                if (mView != null) {
                    mView.onAddFriendSuccess(null);
                }
            }
        });
    }

    /**
     * Wired like getFriendList but aimed at the talk endpoint. Its results arrive through the same
     * onRequestSuccess and onRequestSuccessPage calls.
     */
    public void getTalk(HashMap<String, Object> params) {

        addSubscription(mApiService.getTalk(params), new SubscriberCallBack<List<FriendBean>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<FriendBean> result) {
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
                return false;
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView != null) {
                    mView.onRequestSuccessPage(pageNo, totalPage, totalCount);
                }
            }
        });
    }

    public void getFriend(HashMap<String, Object> params) {

        // Uses the getFriendListMM endpoint; the view callbacks are the same as in getFriendList.
        addSubscription(mApiService.getFriendListMM(params), new SubscriberCallBack<List<FriendBean>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<FriendBean> result) {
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
                return false;
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView != null) {
                    mView.onRequestSuccessPage(pageNo, totalPage, totalCount);
                }
            }
        });
    }


    /**
     * Loads one user by id. The User goes to onUserInfoSuccess and a failure goes to
     * onUserInfoFailed with the full response.
     */
    public void getPersonData(long userId) {
        addSubscription(mApiService.getUserInfo(userId), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User result) {
                if (mView != null) {
                    mView.onUserInfoSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse t) {
                if (mView != null) {
                    mView.onUserInfoFailed(t);
                }
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                if (mView != null) {
                    // A paged reply is reported as a user-info failure with a null response, so
                    // onUserInfoFailed has to handle null.
                    mView.onUserInfoFailed(null);
                }
            }
        });
    }
}
