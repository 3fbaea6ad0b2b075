package com.tj.jinzao.callback;

import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

/**
 * Consultant (talk) list / search screen.
 */
public interface ITalkFriendView<T> extends IListView<T> {
    /**
     * @param data the answer, may be null when the request failed without an answer
     */
    void onTalkSuccess(String data);

    void onFailed(ResultResponse response);

    void onUserInfoSuccess(User user);

    /**
     * @param response the failed answer, or null when there was none
     */
    void onUserInfoFailed(ResultResponse response);
}
