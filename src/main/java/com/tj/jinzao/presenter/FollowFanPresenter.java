/*
 * Handles the current user's fan and follow lists, profile updates and follow requests, taking the
 * user id from UserManager each time. List pages go to the view as they arrive. A profile update
 * saves the returned user and signals success with null. A follow request reports through the
 * separate onAttentSuccess and onAttentFailed callbacks with a one-item list.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IFallowView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.FollowFan;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowFanPresenter extends BasePresenter<IFallowView<List<FollowFan>>> {

    public FollowFanPresenter(IFallowView<List<FollowFan>> mView) {
        super(mView);
    }

    /**
     * Requests one page of the current user's fans; pageNo goes to the service unchanged, and the
     * view receives that page's list.
     */
    public void getUserFans(int pageNo){
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.getUserFans(pageNo,userId), new SubscriberCallBack<List<FollowFan>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<FollowFan> followFans) {
                if (mView != null) {
                    mView.onRequestSuccess(followFans);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Same as getUserFans, but for the users the current user follows.
     */
    public void getUserFollow(int pageNo){
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.getUserFollow(pageNo,userId), new SubscriberCallBack<List<FollowFan>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<FollowFan> followFans) {
                if (mView != null) {
                    mView.onRequestSuccess(followFans);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override protected boolean isShowProgress() {
                return true;
            }
        });
    }

    public void updateInfo(Map<String,Object> info){
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.updateUserInfo(userId,info), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User user) {
                // Copies the stored user's authentication onto the returned user before
                // saveUserData, so the saved user keeps that value for later authorised calls.
                user.setAuthentication(UserManager.getInstance().getUser().getAuthentication());
                UserManager.saveUserData(user);
                if (mView != null) {
                    mView.onRequestSuccess(null);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }

            @Override protected boolean isShowProgress() {
                return true;
            }
        });
    }

    public void followUser(long followId){
        long myId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.followUser(myId,followId), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String s) {
                List<FollowFan> attent = new ArrayList<>();
                FollowFan fan = new FollowFan();
                fan.setId(0);
                // The item gets id 0 and a followUid built from the reply: a null reply gives 1
                // and any string gives 0. The view reads this value through onAttentSuccess.
                fan.setFollowUid(s == null ? 1 : 0);
                attent.add(fan);
                if (mView != null) {
                    mView.onAttentSuccess(attent);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onAttentFailed(resultResponse.getMessage());
                }
            }

            @Override protected boolean isShowProgress() {
                return true;
            }
        });
    }
}
