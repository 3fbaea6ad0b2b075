// Plain stand-in of the NetEase NIM SDK entry point: services work on InProcessStore, nothing leaves the process.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(AuthService.class, new AuthService() {
            @Override
            public void logout() {
                InProcessStore.logout();
            }
        });
        SERVICES.put(MsgService.class, new MsgService() {
            @Override
            public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
                InProcessStore.send(message);
                return InProcessStore.succeeded(null);
            }

            @Override
            public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
                return InProcessStore.queryByUuid(uuids);
            }
        });
        SERVICES.put(UserService.class, new UserService() {
            @Override
            public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
                InProcessStore.updateUserCard(fields);
                return InProcessStore.succeeded(null);
            }
        });
    }

    /** A stored login signs the account in at once, as the SDK's auto-login does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) {
            InProcessStore.login(info.getAccount());
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }

    /** The stand-in posts no status bar notifications, so there is nothing to switch. */
    public static void toggleNotification(boolean on) {
    }
}
