// Plain stand-in for the Agora RTM SDK channel (the SDK and its cloud cannot be had here): joins the
// in-process hub kept by RtmClient; messages and member joins/leaves reach the other clients joined to
// a channel of the same id. Every callback is delivered on the main thread.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Join, leave and send work through the static channel lists kept by RtmClient, so only clients in
 * this process ever see each other, and no network is used. Member events and messages go only to
 * the other channel objects with the same id, so a sender never gets its own message. All listener
 * calls are posted to the main thread after the hub lock is released.
 */
public class RtmChannel {

    private final RtmClient mClient;
    private final String mChannelId;
    private RtmChannelListener mListener;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.mClient = client;
        this.mChannelId = channelId;
        this.mListener = listener;
    }

    RtmClient getClient() {
        return mClient;
    }

    public String getId() {
        return mChannelId;
    }

    private boolean isJoined() {
        List<RtmChannel> channels = RtmClient.sChannels.get(mChannelId);
        return channels != null && channels.contains(this);
    }

    /** The other joined channel objects with this id (caller holds the hub lock). */
    private List<RtmChannel> others() {
        List<RtmChannel> others = new ArrayList<>();
        List<RtmChannel> channels = RtmClient.sChannels.get(mChannelId);
        if (channels != null) {
            for (RtmChannel channel : channels) {
                if (channel != this) {
                    others.add(channel);
                }
            }
        }
        return others;
    }

    public void join(ResultCallback<Void> resultCallback) {
        List<RtmChannel> others;
        synchronized (RtmClient.sClients) {
            if (!RtmClient.sClients.contains(mClient)) {
                RtmClient.fail(resultCallback, RtmClient.ERR_NOT_LOGGED_IN);
                return;
            }
            if (isJoined()) {
                RtmClient.succeed(resultCallback, null);
                return;
            }
            others = others();
            List<RtmChannel> channels = RtmClient.sChannels.get(mChannelId);
            if (channels == null) {
                channels = new ArrayList<>();
                RtmClient.sChannels.put(mChannelId, channels);
            }
            channels.add(this);
        }
        final String userId = mClient.getUserId();
        for (final RtmChannel other : others) {
            RtmClient.post(new Runnable() {
                @Override
                public void run() {
                    if (other.mListener != null) {
                        other.mListener.onMemberJoined(new RtmChannelMember(userId));
                    }
                }
            });
        }
        RtmClient.succeed(resultCallback, null);
    }

    public void leave(ResultCallback<Void> resultCallback) {
        List<RtmChannel> others;
        synchronized (RtmClient.sClients) {
            if (!isJoined()) {
                RtmClient.succeed(resultCallback, null);
                return;
            }
            List<RtmChannel> channels = RtmClient.sChannels.get(mChannelId);
            channels.remove(this);
            if (channels.isEmpty()) {
                RtmClient.sChannels.remove(mChannelId);
            }
            others = others();
        }
        final String userId = mClient.getUserId();
        for (final RtmChannel other : others) {
            RtmClient.post(new Runnable() {
                @Override
                public void run() {
                    if (other.mListener != null) {
                        other.mListener.onMemberLeft(new RtmChannelMember(userId));
                    }
                }
            });
        }
        RtmClient.succeed(resultCallback, null);
    }

    /**
     * Leaves if still joined and drops the listener; this object is not used afterwards.
     */
    public void release() {
        leave(null);
        mListener = null;
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> resultCallback) {
        List<RtmChannel> others;
        synchronized (RtmClient.sClients) {
            if (!isJoined()) {
                RtmClient.fail(resultCallback, RtmClient.ERR_FAILURE);
                return;
            }
            others = others();
        }
        final String userId = mClient.getUserId();
        final String text = message.getText();
        for (final RtmChannel other : others) {
            RtmClient.post(new Runnable() {
                @Override
                public void run() {
                    if (other.mListener != null) {
                        other.mListener.onMessageReceived(new RtmMessage(text), new RtmChannelMember(userId));
                    }
                }
            });
        }
        RtmClient.succeed(resultCallback, null);
    }

    /**
     * The members of the channel, this client included (one entry per user id).
     */
    public void getMembers(ResultCallback<List<RtmChannelMember>> resultCallback) {
        List<RtmChannelMember> members = new ArrayList<>();
        synchronized (RtmClient.sClients) {
            if (!isJoined()) {
                RtmClient.fail(resultCallback, RtmClient.ERR_NOT_IN_CHANNEL);
                return;
            }
            Set<String> userIds = new LinkedHashSet<>();
            for (RtmChannel channel : RtmClient.sChannels.get(mChannelId)) {
                userIds.add(channel.mClient.getUserId());
            }
            for (String userId : userIds) {
                members.add(new RtmChannelMember(userId));
            }
        }
        RtmClient.succeed(resultCallback, members);
    }
}
