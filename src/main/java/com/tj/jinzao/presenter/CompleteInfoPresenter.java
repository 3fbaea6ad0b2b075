/*
 * Loads target and physical-condition option lists for an ICaseView and saves updated profile
 * fields for the logged-in user. The three list requests all answer through the same
 * onRequestSuccess with a List<Target>, so the view must track which request it made to read the
 * result. Failures from every request go to onRequestError with the response message. None of the
 * callbacks override isShowProgress, so SubscriberCallBack's default behaviour applies.
 */
package com.tj.jinzao.presenter;

import android.util.Log;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.ICaseView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.model.User;

import java.util.List;
import java.util.Map;

public class CompleteInfoPresenter extends BasePresenter<ICaseView<List<Target>>> {

    public CompleteInfoPresenter(ICaseView<List<Target>> mView) {
        super(mView);
    }

    /**
     * 获取个人目标
     */
    public void getPersonTarget() {
        // Requests the personal target list. No user id is sent with it.
        addSubscription(mApiService.getTargetList(), new SubscriberCallBack<List<Target>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Target> result) {
                if (mView != null) {
                    mView.onRequestSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }
        });
    }

    /**
     * 知心师的目标项列表
     */
    public void getPersonTargetZxs() {
        // Same flow as getPersonTarget, but it calls getTargetUserList instead.
        addSubscription(mApiService.getTargetUserList(), new SubscriberCallBack<List<Target>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Target> result) {
                if (mView != null) {
                    mView.onRequestSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取个人身体素质
     */
    public void getPhysicalCondition() {
        // Physical conditions also arrive as Target objects, which lets the view's single list
        // type serve all three requests.
        addSubscription(mApiService.getPhysicalList(), new SubscriberCallBack<List<Target>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Target> result) {
                if (mView != null) {
                    mView.onRequestSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }
        });
    }

    /**
     * 更新个人信息
     */
    public void updateInfo(Map<String, Object> map) {
        long userId = UserManager.getInstance().getUser().getId();
        // Sends the map of fields with the current user's id. On success, the returned User is
        // stored through UserManager.saveUserData before the view is notified, so the view sees
        // the saved data.
        addSubscription(mApiService.updateUserInfo(userId, map), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User resultT) {
            Log.w("用户信息接口","wwwwaa"+resultT.toString());
                UserManager.saveUserData(resultT);
                if (mView != null) {
                    // The view receives null instead of a list because the User result does not
                    // fit its List<Target> type. A null here means the update succeeded.
                    mView.onRequestSuccess(null);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                // Failures are logged under the same tag as successes before the view receives the
                // message.
                Log.w("用户信息接口","wwww"+response.toString());
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }
        });
    }
}
