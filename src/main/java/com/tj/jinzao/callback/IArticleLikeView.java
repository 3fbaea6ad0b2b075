package com.tj.jinzao.callback;

import com.tj.jinzao.model.Article;

import java.util.List;

/**
 * An article list screen that can also praise (like) an article.
 */
public interface IArticleLikeView extends IListView<List<Article>> {
    void onPraiseSuccess();
}
