// Plain stand-in for the Agora RTM SDK client listener (the SDK cannot be had here; the early 1.0 shape,
// which the app's listeners implement).
package io.agora.rtm;

public interface RtmClientListener {
    /** state: 1 disconnected, 2 connecting, 3 connected, 4 reconnecting, 5 aborted. */
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);
}
