package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;

/**
 * Article detail screen: the article itself plus the results of comment, praise, collect and
 * follow requests.
 */
public interface IArticleView<T> extends IBaseView<T> {
    void onCommentSuccess(T data);

    void onPraiseSuccess();

    void onCollectSuccess();

    void onFollowSuccess();
}
