package com.tj.jinzao.callback;

import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.ResultResponse;

/**
 * Screen that creates (or loads) a single item: a group, or a user profile.
 */
public interface IListGroupView<T> extends IBaseView<T> {
    void onCreateGroupSuccess(T data);

    /**
     * @param response the failed answer, or null when there was none
     */
    void onFailed(ResultResponse response);
}
