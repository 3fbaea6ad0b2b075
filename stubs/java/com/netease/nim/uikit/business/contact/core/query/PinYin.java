// Plain stand-in of the NIM UIKit pinyin index (the stand-in searches nothing by pinyin).
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static boolean validate() {
        return context != null;
    }
}
