// Plain stand-in of the NIM UIKit user info provider handed to the SDK options (the stand-in SDK asks it nothing).
package com.netease.nim.uikit.api.wrapper;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUserInfoProvider implements UserInfoProvider {

    public NimUserInfoProvider(Context context) {
    }
}
