/*
 * Loads the users linked to an account. getUserBindPresenter passes the caller's params to
 * mApiService.getLinkUserList and registers the request with addSubscription. It then relays the
 * List<User> reply, the error message or the page counts to an IListView, skipping the view when
 * mView is null.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IListView;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

import java.util.HashMap;
import java.util.List;

/**
 * 获取绑定用户
 */
public class UserBindPresenter extends BasePresenter<IListView<List<User>>> {

    public UserBindPresenter(IListView<List<User>> view) {
        super(view);
    }

    public void getUserBindPresenter(HashMap<String,Object> params){
        // mView.getContext() is read when the request is made, so the view must be non-null at
        // that point; the callbacks check it only later.
        addSubscription(mApiService.getLinkUserList(params), new SubscriberCallBack<List<User>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<User> data) {
                if (mView!=null){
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
