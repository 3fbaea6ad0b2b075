package com.netease.nimlib.sdk.uinfo;

// Plain stand-in of the NetEase NIM SDK user info provider type (the stand-in asks it nothing).
public interface UserInfoProvider {
}
