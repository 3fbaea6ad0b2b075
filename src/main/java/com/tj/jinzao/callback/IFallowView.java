package com.tj.jinzao.callback;

/**
 * Follow / fans list screen: paged list plus the result of following someone.
 */
public interface IFallowView<T> extends IListView<T> {
    void onAttentSuccess(T data);

    void onAttentFailed(String msg);
}
