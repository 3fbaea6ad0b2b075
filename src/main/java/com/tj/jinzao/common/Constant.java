package com.tj.jinzao.common;

import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.regex.Pattern;

/**
 * App-wide constants and the screen measures read by the views.
 */
public class Constant {
    public static boolean TRACE = false;
    public static final String WX_APPID = "wx0000000000000000";
    /** Local files (to be uploaded) are those under the external storage root. */
    public static final String SD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String LOG_DIR = SD_ROOT + File.separator + "jinzao" + File.separator + "log";
    public static final String SD_TEMP = SD_ROOT + File.separator + "jinzao" + File.separator + "temp";
    public static final String SD_TEMP_IMAGE = SD_TEMP + File.separator + "image" + File.separator;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static float SCALE_X;
    public static float SCALE_Y;

    /**
     * Screen measures in pixels; the scales are relative to a 720 x 1280 design.
     */
    public static void initScreen(DisplayMetrics dm) {
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
        SCALE_X = SCREEN_WIDTH / 720f;
        SCALE_Y = SCREEN_HEIGHT / 1280f;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }
}
