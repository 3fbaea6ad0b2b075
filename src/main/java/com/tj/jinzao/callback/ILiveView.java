/*
 * Callbacks the live start screen gets beyond its base data.
 */
package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;

/**
 * Live start screen.
 */
public interface ILiveView<T> extends IBaseView<T> {
    void onStartLiveSuccess();

    void onFaileds();
}
