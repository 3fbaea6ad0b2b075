package com.tj.jinzao.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tj.jinzao.App;

/**
 * Short toasts. A null context falls back to the application context, and an empty message shows
 * nothing, because several callers pass a server message or a context that may be null.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context ctx = context != null ? context.getApplicationContext() : App.getInstance();
        if (ctx == null) {
            return;
        }
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
