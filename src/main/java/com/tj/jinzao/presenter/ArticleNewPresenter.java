/*
 * Sends a like for an article on behalf of the current user, showing progress while the request
 * runs, and reports onPraiseSuccess or onRequestError to the view.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseNewPresenter;
import com.tj.jinzao.callback.IArticleLikeView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.ResultResponse;

public class ArticleNewPresenter extends BaseNewPresenter<IArticleLikeView> {
    public ArticleNewPresenter(IArticleLikeView view) {
        super(view);
    }

    public void praise(long id) {
        long userId = UserManager.getInstance().getUser().getId();
        // The shared praise endpoint takes an action value as its third argument; this call passes
        // 1, while ArticlePresenter.followUser passes 3.
        addSubscription(mApiService.praise(userId,id,1), new SubscriberCallBack<String>(mView.getContext()) {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.onPraiseSuccess();
                }
            }

            @Override
            protected void onFailure(ResultResponse result) {
                if (mView != null) {
                    mView.onRequestError(result.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }
}
