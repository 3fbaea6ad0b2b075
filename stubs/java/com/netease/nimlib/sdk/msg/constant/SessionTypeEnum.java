package com.netease.nimlib.sdk.msg.constant;

// Plain stand-in of the NetEase NIM SDK session types.
public enum SessionTypeEnum {
    P2P,
    Team
}
