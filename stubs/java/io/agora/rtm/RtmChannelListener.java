// Plain stand-in for the Agora RTM SDK channel listener (the SDK cannot be had here; the early 1.0
// shape, which the app's listeners implement).
package io.agora.rtm;

public interface RtmChannelListener {
    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
