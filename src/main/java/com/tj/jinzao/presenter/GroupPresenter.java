/*
 * Creates a group from parameters the caller supplies and reports the outcome to an
 * IListGroupView. createGroup logs the params and starts the request through addSubscription. The
 * new GroupBean goes to onCreateGroupSuccess, and a failure goes to onFailed with the whole
 * ResultResponse. It returns false from isShowProgress.
 */
package com.tj.jinzao.presenter;

import android.util.Log;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.IListGroupView;
import com.tj.jinzao.model.GroupBean;
import com.tj.jinzao.model.ResultResponse;

import java.util.HashMap;

public class GroupPresenter extends BasePresenter<IListGroupView<GroupBean>> {


    public GroupPresenter(IListGroupView<GroupBean> mView) {
        super(mView);
    }

    public void createGroup(HashMap<String, Object> params) {
        Log.w("创建成功", "qqq" + params.toString());

        addSubscription(mApiService.createGroup(params), new SubscriberCallBack<GroupBean>(mView.getContext()) {
            @Override
            protected void onSuccess(GroupBean result) {
                if (mView != null) {
                    mView.onCreateGroupSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse t) {
                Log.w("创建成功", "www" + t.getMessage());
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
                if (mView != null) {
                    // A paged reply is treated as a failure with a null response, so onFailed has
                    // to accept null.
                    mView.onFailed(null);
                }
            }
        });
    }


}
