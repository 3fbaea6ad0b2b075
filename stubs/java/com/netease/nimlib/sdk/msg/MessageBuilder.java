// Plain stand-in of the NetEase NIM SDK message builder.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InProcessStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return InProcessStore.newTextMessage(sessionId, sessionType, text);
    }
}
