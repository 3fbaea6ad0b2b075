package com.tj.jinzao.model;

import android.view.SurfaceView;

/** One video tile of a live room: the Agora uid, its surface, status and volume. */
public class VideoStatusData {
    public int mUid;
    public SurfaceView mView;
    public int mStatus;
    public int mVolume;

    public VideoStatusData(int uid, SurfaceView view, int status, int volume) {
        this.mUid = uid;
        this.mView = view;
        this.mStatus = status;
        this.mVolume = volume;
    }
}
