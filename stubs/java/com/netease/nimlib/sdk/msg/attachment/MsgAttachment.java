package com.netease.nimlib.sdk.msg.attachment;

// Plain stand-in of the NetEase NIM SDK attachment type (the stand-in only sends text messages).
public interface MsgAttachment {
}
