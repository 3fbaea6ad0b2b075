package com.netease.nimlib.sdk.uinfo.constant;

// Plain stand-in of the NetEase NIM SDK user card fields.
public enum UserInfoFieldEnum {
    Name,
    AVATAR
}
