package com.tj.jinzao.callback;

import android.view.View;

/**
 * Taps on the video views of a live room.
 */
public interface VideoViewEventListener {
    /**
     * @param item the tapped video's data (a VideoStatusData)
     */
    void onItemDoubleClick(View v, Object item);

    void onItemClick();
}
