// Plain stand-in for Bugly Beta (the served AAR fails bytecode verification here): no hot patching and
// never an upgrade; a manual, non-silent check tells the user the app is up to date.
package com.tencent.bugly.beta;

import android.widget.Toast;

import com.tencent.bugly.Bugly;

public class Beta {
    public static String strToastYourAreTheLatestVersion = "你已经是最新版了";

    public static void installTinker() {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isManual && !isSilence && Bugly.applicationContext != null) {
            Toast.makeText(Bugly.applicationContext, strToastYourAreTheLatestVersion, Toast.LENGTH_SHORT).show();
        }
    }
}
