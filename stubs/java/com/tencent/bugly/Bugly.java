// Plain stand-in for Bugly (the served AAR fails bytecode verification here): no crash reporting; it
// only keeps the application context for Beta's upgrade check.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }
}
