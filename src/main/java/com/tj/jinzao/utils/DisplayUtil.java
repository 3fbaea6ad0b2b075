package com.tj.jinzao.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class DisplayUtil {

    /**
     * Dips to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
