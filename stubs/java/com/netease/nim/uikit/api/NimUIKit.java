// Plain stand-in of the NIM UIKit entry point: login always succeeds, sessions open the stand-in chat screen.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.InProcessStore;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class NimUIKit {

    private static Context context;

    private NimUIKit() {
    }

    public static void init(Context appContext, UIKitOptions options) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Signs the account in and tells the callback of success on the main thread. */
    public static void login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        InProcessStore.login(loginInfo.getAccount());
        InProcessStore.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(loginInfo);
                }
            }
        });
    }

    public static void startTeamSession(Context from, String tid, IMMessage anchor) {
        Intent intent = new Intent(from, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, tid);
        intent.putExtra(P2PMessageActivity.EXTRA_TYPE, SessionTypeEnum.Team);
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
