// Plain stand-in of the NetEase NIM SDK user info provider type (the stand-in asks it nothing).
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
}
