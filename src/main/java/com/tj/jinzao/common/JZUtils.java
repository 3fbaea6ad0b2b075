package com.tj.jinzao.common;

import android.text.TextUtils;

/**
 * Helpers for the article media fields.
 */
public class JZUtils {

    /**
     * The first file of a comma separated "imgurls" value (the whole value when it has no comma,
     * "" for none).
     */
    public static String getFirstImage(String imgurls) {
        if (TextUtils.isEmpty(imgurls)) {
            return "";
        }
        int comma = imgurls.indexOf(',');
        return comma < 0 ? imgurls : imgurls.substring(0, comma);
    }
}
