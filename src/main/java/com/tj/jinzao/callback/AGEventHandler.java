package com.tj.jinzao.callback;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Events of the live room video engine, passed on by the worker thread's engine event handler to
 * the screen that registered for them.
 */
public interface AGEventHandler {

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    /** The engine reported an error. */
    void onFaileds();
}
