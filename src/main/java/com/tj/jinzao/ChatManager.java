/*
 * Wraps one Agora RtmClient and passes its connection-state and peer-message callbacks on to any
 * number of registered listeners. init must run first: until then getRtmClient returns null.
 * Listeners can be added or removed at any time, including from inside a callback while events are
 * being dispatched.
 */
package com.tj.jinzao;

import android.content.Context;
import android.util.Log;

import com.tj.jinzao.base.ConstantApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * Owner of the live room messaging client (Agora RtmClient), made once by the App. The client's
 * connection and peer message events are passed to every registered listener.
 */
public class ChatManager {

    private static final String TAG = "ChatManager";

    private final Context mContext;
    /**
     * Copy-on-write lets a listener unregister itself during a callback without disturbing the
     * loop that is dispatching the event.
     */
    private final List<RtmClientListener> mListenerList = new CopyOnWriteArrayList<>();
    private RtmClient mRtmClient;

    public ChatManager(Context context) {
        mContext = context;
    }

    public void init() {
        try {
            mRtmClient = RtmClient.createInstance(mContext, ConstantApp.AGORA_APP_ID, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage message, String peerId) {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onMessageReceived(message, peerId);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "cannot create the messaging client", e);
            // A creation failure is rethrown unchecked, so a caller of init gets an exception
            // instead of a silently null client.
            throw new RuntimeException("RTM init failed: " + e.getMessage(), e);
        }
    }

    public RtmClient getRtmClient() {
        return mRtmClient;
    }

    public void registerListener(RtmClientListener listener) {
        // Duplicates are ignored, so a listener registered twice still receives each event once.
        if (listener != null && !mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public void unregisterListener(RtmClientListener listener) {
        if (listener != null) {
            mListenerList.remove(listener);
        }
    }
}
