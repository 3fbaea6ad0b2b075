/*
 * Edits the current user's profile and fetches a Target list, relaying the results to an
 * IUploadView. When no id is given, both requests take the user id from UserManager, so a current
 * user must exist. updateInfo also stores the returned User locally before it tells the view. The
 * base class's upload hooks are overridden so that upload results reach the same view.
 */
package com.tj.jinzao.presenter;

import android.content.Context;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.model.User;

import java.util.List;
import java.util.Map;

/**
 * 修改个人信息
 */
public class UserPresenter extends BasePresenter<IUploadView<List<User>>>{

    public UserPresenter(IUploadView<List<User>> listIUploadView) {
        super(listIUploadView);
    }


    public void getBLList(){
        // Delegates with the signed-in user's id, so getUser() must return non-null here.
        getBLList(UserManager.getInstance().getUser().getId());
    }

    public void getBLList(long userId){
        addSubscription(mApiService.getBLList(userId), new SubscriberCallBack<List<Target>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Target> data) {
                if (mView!=null) {
                    mView.onCaseSuccess(data);
                }
            }

            @Override
            protected void onFailure(ResultResponse errorResponse) {
                if (mView!=null) {
                    mView.onCaseFailed(errorResponse.getMessage());
                }
            }
        });
    }

    //修改信息
    public void updateInfo(Context context,Map<String,Object>params){
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.updateUserInfo(userId,params), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User data) {
                // A null body skips saving, but the view is still told of success, always with
                // null rather than the user.
                if (data!=null) {
                    // The new User is saved through UserManager first, then passed to the base
                    // updateUserInfo, and only then does the view hear of it.
                    UserManager.saveUserData(data);
                    UserPresenter.this.updateUserInfo(data);
                }
                if (mView!=null) {
                    mView.onRequestSuccess(null);
                }
            }

            @Override
            protected void onFailure(ResultResponse errorResponse) {
                if (mView!=null)
                    mView.onRequestError(errorResponse.getMessage());
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    @Override
    protected void onUploadSuccess(String fileTarget, String url) {
        if(mView!=null)
            mView.onUploadSuccess(fileTarget,url);
    }

    @Override
    protected void onUploadFailed(String fileTarget, ResultResponse errorResponse) {
        if (mView!=null) {
            // Upload failures reach the view with the error message.
            mView.onRequestError(errorResponse.getMessage());
        }
    }
}
