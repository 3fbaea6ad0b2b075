// Plain stand-in for the Agora RTC SDK engine (the SDK and its cloud cannot be had here): no camera, no
// video and no network. It keeps the settings it is given and answers joinChannel with
// onJoinChannelSuccess on the main thread, so a live room runs (the local preview is an empty view).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    private static RtcEngine sInstance;
    private static int sNextUid = 10001;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler mHandler;
    private String mChannel;

    private RtcEngine() {
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (sInstance == null) {
            sInstance = new RtcEngine();
        }
        sInstance.mHandler = handler;
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.mChannel = null;
            sInstance.mHandler = null;
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int setRemoteUserPriority(int uid, int userPriority) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /**
     * Joins at once; a uid of 0 gets one assigned. onJoinChannelSuccess follows on the main thread.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        final int uid;
        synchronized (RtcEngine.class) {
            uid = optionalUid != 0 ? optionalUid : sNextUid++;
        }
        mChannel = channelName;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mHandler != null && channelName != null && channelName.equals(mChannel)) {
                    mHandler.onJoinChannelSuccess(channelName, uid, 0);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        mChannel = null;
        return 0;
    }
}
