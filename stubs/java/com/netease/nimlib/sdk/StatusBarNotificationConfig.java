// Plain stand-in of the NetEase NIM SDK notification settings (the stand-in posts no notifications).
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {

    public Class<? extends Activity> notificationEntrance;

    public int notificationSmallIconId;

    public int ledARGB;

    public int ledOnMs;

    public int ledOffMs;
}
