package com.tj.jinzao.base;

import android.app.Activity;

/**
 * What a presenter reports back to its screen.
 */
public interface IBaseView<T> {
    void onRequestSuccess(T data);

    void onRequestNoData(String msg);

    void onRequestError(String msg);

    Activity getContext();
}
