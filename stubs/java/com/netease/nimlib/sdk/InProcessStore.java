// Plain stand-in state of the NetEase NIM SDK (no counterpart in the real SDK): the signed-in
// account, the user cards set through UserService and every message sent, all kept in this process.
// A message sent by one account to another shows up in both accounts' sessions.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class InProcessStore {

    private static final List<TextMessage> MESSAGES = new ArrayList<>();
    private static final Map<String, Map<UserInfoFieldEnum, Object>> USER_CARDS = new HashMap<>();
    private static String account;

    private InProcessStore() {
    }

    public static synchronized void login(String loginAccount) {
        account = loginAccount;
    }

    public static synchronized void logout() {
        account = null;
    }

    public static synchronized String getAccount() {
        return account;
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A future whose callback is told of success with the given result, on the main thread. */
    public static <T> InvocationFuture<T> succeeded(final T result) {
        // Unlike the SDK, whose calls can also end in onFailed or onException, this future only
        // ever reports success, and it posts that to the main thread.
        return new InvocationFuture<T>() {
            @Override
            public void setCallback(final RequestCallback<T> callback) {
                if (callback == null) {
                    return;
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        };
    }

    public static synchronized void updateUserCard(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null || fields == null) {
            return;
        }
        Map<UserInfoFieldEnum, Object> card = USER_CARDS.get(account);
        if (card == null) {
            card = new HashMap<>();
            USER_CARDS.put(account, card);
        }
        card.putAll(fields);
    }

    /** The name set on the account's user card, or the account itself. */
    public static synchronized String displayName(String who) {
        Map<UserInfoFieldEnum, Object> card = USER_CARDS.get(who);
        Object name = card == null ? null : card.get(UserInfoFieldEnum.Name);
        return name == null || name.toString().length() == 0 ? who : name.toString();
    }

    public static IMMessage newTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new TextMessage(sessionId, sessionType, text);
    }

    /** Stores the message as sent by the signed-in account, now. */
    public static synchronized void send(IMMessage message) {
        TextMessage textMessage = (TextMessage) message;
        textMessage.fromAccount = account;
        textMessage.time = System.currentTimeMillis();
        if (!MESSAGES.contains(textMessage)) {
            MESSAGES.add(textMessage);
        }
    }

    public static synchronized List<IMMessage> queryByUuid(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        for (TextMessage message : MESSAGES) {
            if (uuids.contains(message.uuid)) {
                result.add(message);
            }
        }
        return result;
    }

    /** The messages of the signed-in account's session with contactId, oldest first. */
    public static synchronized List<IMMessage> querySession(String contactId, SessionTypeEnum sessionType) {
        List<IMMessage> result = new ArrayList<>();
        for (TextMessage message : MESSAGES) {
            if (message.sessionType == sessionType && contactId != null && contactId.equals(contactOf(message))) {
                result.add(message);
            }
        }
        return result;
    }

    /** One entry per session of the signed-in account, built from its latest message, newest first. */
    public static synchronized List<RecentContact> queryRecentContacts() {
        Map<String, RecentContact> latest = new LinkedHashMap<>();
        for (int i = MESSAGES.size() - 1; i >= 0; i--) {
            TextMessage message = MESSAGES.get(i);
            String contactId = contactOf(message);
            String key = message.sessionType + "/" + contactId;
            if (contactId != null && !latest.containsKey(key)) {
                latest.put(key, new Recent(contactId, message));
            }
        }
        return new ArrayList<>(latest.values());
    }

    /** The other side of the message for the signed-in account, or null if the account is not in it. */
    private static String contactOf(TextMessage message) {
        if (message.sessionType == SessionTypeEnum.Team) {
            return message.sessionId;
        }
        if (same(message.fromAccount, account)) {
            return message.sessionId;
        }
        if (same(message.sessionId, account)) {
            return message.fromAccount;
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static final class TextMessage implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final String content;
        private String fromAccount;
        private long time;
        private Map<String, Object> remoteExtension;

        TextMessage(String sessionId, SessionTypeEnum sessionType, String content) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.content = content;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> remoteExtension) {
            this.remoteExtension = remoteExtension;
        }
    }

    private static final class Recent implements RecentContact {
        private final String contactId;
        private final IMMessage message;

        Recent(String contactId, IMMessage message) {
            this.contactId = contactId;
            this.message = message;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return message.getSessionType();
        }

        @Override
        public String getRecentMessageId() {
            return message.getUuid();
        }

        @Override
        public String getContent() {
            return message.getContent();
        }

        @Override
        public long getTime() {
            return message.getTime();
        }
    }
}
