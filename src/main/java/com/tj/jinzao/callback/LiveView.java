package com.tj.jinzao.callback;

import com.tj.jinzao.model.LiveBean;

/**
 * Live list screen: paged list plus entering a live room.
 */
public interface LiveView<T> extends IListView<T> {
    void goLiveSuccess(LiveBean live);

    void goLiveFailed(String msg);
}
