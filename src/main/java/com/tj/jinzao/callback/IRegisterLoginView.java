package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;

/**
 * Login / register screens: sms code sending and checking, plus the logged-in user.
 */
public interface IRegisterLoginView<T> extends IBaseView<T> {
    void onGetCodeSuccess(String data);

    void onGetCodeFailed(String msg);

    void onCheckCodeSuccess(String data);
}
