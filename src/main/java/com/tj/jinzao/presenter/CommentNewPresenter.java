/*
 * Sends article comments, comment replies and comment-list requests for the logged-in user and
 * reports each outcome to an ICommentView. Each public method builds one mApiService call,
 * registers it through addSubscription with a SubscriberCallBack, and sends success to a view
 * callback and failure to onRequestError with the response message. Each callback checks mView for
 * null before using it.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.ICommentView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Article;
import com.tj.jinzao.model.CommentResult;
import com.tj.jinzao.model.ResultResponse;

public class CommentNewPresenter extends BasePresenter<ICommentView<Article>> {

    public CommentNewPresenter(ICommentView<Article> mView) {
        super(mView);
    }

    /**
     * 文章评论
     *
     * @param articleId
     * @param comment
     */
    public void comment(long articleId, String comment) {
        // The author id is read from the user held by UserManager, and the third replyArticle
        // argument is always 0.
        long userId = UserManager.getInstance().getUser().getId();
        addSubscription(mApiService.replyArticle(userId, articleId, 0, comment), new SubscriberCallBack<Article>(mView.getContext()) {
            @Override
            protected void onSuccess(Article result) {
                if (mView != null) {
                    mView.onCommentSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }

            // All three requests in this class return true from isShowProgress.
            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * 回复评论
     *
     * @param articleId
     * @param commentId
     * @param replyContent
     */
    public void reply(long articleId, int commentId, String replyContent) {
        // A successful reply reaches the view through the same onCommentSuccess as a new comment,
        // so the view cannot tell the two apart from the callback alone.
        long userId = UserManager.getInstance().getUser().getId();
        // commentId is passed as both the fourth and the fifth replyComment argument.
        addSubscription(mApiService.replyComment(userId, articleId, commentId, commentId, replyContent), new SubscriberCallBack<Article>(mView.getContext()) {
            @Override
            protected void onSuccess(Article result) {
                if (mView != null) {
                    mView.onCommentSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**
     * Loads one page of the article's comments. page is passed straight to the API, and unlike
     * comment and reply no user id is sent.
     */
    public void getCommentList(long articleId, int page) {
        addSubscription(mApiService.getCommentList(articleId, page), new SubscriberCallBack<CommentResult>(mView.getContext()) {
            @Override
            protected void onSuccess(CommentResult result) {
                if (mView != null) {
                    mView.getCommentSuccess(result);
                }
            }

            @Override
            protected void onFailure(ResultResponse response) {
                if (mView != null) {
                    mView.onRequestError(response.getMessage());
                }
            }

            @Override
            protected boolean isShowProgress() {
                return true;
            }
        });
    }
}
