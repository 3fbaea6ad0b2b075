package com.tj.jinzao.base;

import android.os.SystemClock;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * App-wide settings of the live room video and a guard against repeated taps.
 */
public class ConstantApp {

    /**
     * Agora app id. It is not part of this source tree; the SDK stand-in needs none.
     */
    public static final String AGORA_APP_ID = "";

    /** Video sizes offered for the live room; the saved "pref_profile_index" picks one (default 4). */
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
            VideoEncoderConfiguration.VD_160x120,
            VideoEncoderConfiguration.VD_320x180,
            VideoEncoderConfiguration.VD_320x240,
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.VD_1280x720
    };

    /** Beauty filter switch and its current levels (each 0..1), changed from the beauty popup. */
    public static boolean BEAUTY_EFFECT_ENABLED = true;

    public static final BeautyOptions BEAUTY_OPTIONS = new BeautyOptions(BeautyOptions.LIGHTENING_CONTRAST_NORMAL, 0.7f, 0.5f, 0.1f);

    private static long sLastClickTime;

    /**
     * True when this is called again within the given milliseconds of the last accepted call;
     * such a call is not accepted. The first call is always accepted.
     */
    public static synchronized boolean isFastDoubleClick(long millis) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < millis) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
