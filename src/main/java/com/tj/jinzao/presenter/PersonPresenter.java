/*
 * Looks up a user by a string account id and reports the result to an IListGroupView: the user
 * through onCreateGroupSuccess, a failure through onFailed with the response, and a paged reply
 * through onFailed with null, without a progress indicator.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IListGroupView;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

public class PersonPresenter  extends BasePresenter<IListGroupView<User>>  {
    public PersonPresenter(IListGroupView<User> iView) {
        super(iView);
    }
    public void getPersonData(String accid) {
        addSubscription(mApiService.getUserInfoYunXin(accid), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User o) {
                if (mView != null) {
                    mView.onCreateGroupSuccess(o);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null)
                    mView.onFailed(response);
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
                // onFailed gets null only in this paged case, while server failures always pass a
                // response object.
                if (mView != null) mView.onFailed(null);
            }

            @Override
            protected boolean isShowProgress() {
                return false;
            }
        });
    }
}
