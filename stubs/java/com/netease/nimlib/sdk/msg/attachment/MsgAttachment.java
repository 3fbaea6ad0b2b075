// Plain stand-in of the NetEase NIM SDK attachment type (the stand-in only sends text messages).
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
