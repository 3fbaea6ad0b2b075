package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;

/**
 * A paged list screen: besides the page data it receives the paging numbers of the answer.
 */
public interface IListView<T> extends IBaseView<T> {
    /**
     * Paging numbers of the last answer (current page, total pages, total rows).
     */
    void onRequestSuccessPage(int currentPage, int totalPage, int totalRows);

    /**
     * Asks the screen to load its data again; data tells what changed (e.g. a user id).
     */
    void onReload(Object data);
}
