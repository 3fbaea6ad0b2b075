// Plain stand-in for the Agora RTM SDK client (the SDK and its cloud cannot be had here). Clients of one
// process meet in an in-process hub: a login makes the user reachable for peer messages, channel
// messages and member joins/leaves go to the other clients joined to a channel of the same name.
// Every callback is delivered on the main thread.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {

    static final int CONNECTION_STATE_DISCONNECTED = 1;
    static final int CONNECTION_STATE_CONNECTED = 3;
    static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    static final int CONNECTION_CHANGE_REASON_LOGOUT = 6;
    static final int ERR_FAILURE = 1;
    static final int ERR_PEER_UNREACHABLE = 3;
    static final int ERR_NOT_IN_CHANNEL = 5;
    static final int ERR_NOT_LOGGED_IN = 102;

    /** Logged-in clients of this process. */
    static final List<RtmClient> sClients = new ArrayList<>();
    /** Joined channels of this process, by channel id. */
    static final Map<String, List<RtmChannel>> sChannels = new HashMap<>();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final RtmClientListener mListener;
    private String mUserId;

    private RtmClient(RtmClientListener listener) {
        this.mListener = listener;
    }

    /**
     * The context and appId are ignored and creation never fails here, unlike the SDK, which uses
     * the App ID to reach Agora's service and throws when the client cannot be created.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        return new RtmClient(listener);
    }

    /**
     * Callbacks are posted to the main looper here, whereas the SDK calls its listeners and result
     * callbacks on its own thread.
     */
    static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    static <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    static void fail(final ResultCallback<?> callback, final int code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(new ErrorInfo(code));
                }
            });
        }
    }

    String getUserId() {
        return mUserId;
    }

    /**
     * The token is ignored and the only check is that userId is not blank, unlike the SDK, which
     * authenticates the login with Agora's service.
     */
    public void login(String token, String userId, ResultCallback<Void> resultCallback) {
        if (userId == null || userId.trim().isEmpty()) {
            fail(resultCallback, ERR_FAILURE);
            return;
        }
        synchronized (sClients) {
            mUserId = userId;
            if (!sClients.contains(this)) {
                sClients.add(this);
            }
        }
        notifyState(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        succeed(resultCallback, null);
    }

    /**
     * Leaves every channel this client joined, then becomes unreachable.
     */
    public void logout(ResultCallback<Void> resultCallback) {
        List<RtmChannel> joined = new ArrayList<>();
        synchronized (sClients) {
            for (List<RtmChannel> channels : sChannels.values()) {
                for (RtmChannel channel : channels) {
                    if (channel.getClient() == this) {
                        joined.add(channel);
                    }
                }
            }
        }
        for (RtmChannel channel : joined) {
            channel.leave(null);
        }
        boolean wasLoggedIn;
        synchronized (sClients) {
            wasLoggedIn = sClients.remove(this);
        }
        if (wasLoggedIn) {
            notifyState(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        }
        succeed(resultCallback, null);
    }

    private void notifyState(final int state, final int reason) {
        if (mListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onConnectionStateChanged(state, reason);
                }
            });
        }
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (channelId == null || channelId.isEmpty()) {
            return null;
        }
        return new RtmChannel(this, channelId, channelListener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage("");
    }

    /**
     * Delivers to every other client logged in as peerId; error 3 (peer offline) when there is none.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> resultCallback) {
        final String from = mUserId;
        List<RtmClient> targets = new ArrayList<>();
        synchronized (sClients) {
            if (!sClients.contains(this)) {
                fail(resultCallback, ERR_NOT_LOGGED_IN);
                return;
            }
            for (RtmClient client : sClients) {
                if (client != this && client.mUserId.equals(peerId)) {
                    targets.add(client);
                }
            }
        }
        if (targets.isEmpty()) {
            fail(resultCallback, ERR_PEER_UNREACHABLE);
            return;
        }
        final String text = message.getText();
        for (final RtmClient target : targets) {
            if (target.mListener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        target.mListener.onMessageReceived(new RtmMessage(text), from);
                    }
                });
            }
        }
        succeed(resultCallback, null);
    }
}
