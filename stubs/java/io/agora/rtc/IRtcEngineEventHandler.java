// Plain stand-in for the Agora RTC SDK event handler (the SDK cannot be had here). RtcEngine fires
// these callbacks on the main thread.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class LastmileProbeResult {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onLastmileProbeResult(LastmileProbeResult result) {
    }

    public void onError(int err) {
    }
}
