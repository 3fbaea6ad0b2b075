package com.seltalix.utilslibrary.util;

import android.content.Context;

/**
 * Screen size of the device (small working replacement for the utils library's DisplayUtil).
 */
public class DisplayUtil {

    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayheightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
