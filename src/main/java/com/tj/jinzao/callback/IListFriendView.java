package com.tj.jinzao.callback;

import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;

/**
 * Friend list / friend search screen.
 */
public interface IListFriendView<T> extends IListView<T> {
    /**
     * @param friend the added friend, may be null when the request failed without an answer
     */
    void onAddFriendSuccess(FriendBean friend);

    void onFailed(ResultResponse response);

    void onUserInfoSuccess(User user);

    /**
     * @param response the failed answer, or null when there was none
     */
    void onUserInfoFailed(ResultResponse response);
}
