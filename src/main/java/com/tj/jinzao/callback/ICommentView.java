package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.CommentResult;

/**
 * Comment list of an article: results of posting a comment and of loading a comment page.
 */
public interface ICommentView<T> extends IBaseView<T> {
    void onCommentSuccess(T data);

    void getCommentSuccess(CommentResult result);
}
