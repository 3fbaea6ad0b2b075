// Plain stand-in of the NetEase NIM SDK options (the stand-in reads none of them).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;

    public String sdkStorageRootPath;

    public boolean preloadAttach;

    public MixPushConfig mixPushConfig;

    public UserInfoProvider userInfoProvider;
}
