package com.tj.jinzao.base;

import android.util.Base64;

/**
 * Base64 encoding (standard alphabet, no line breaks).
 */
public class Base64Coder {

    public static char[] encode(byte[] in) {
        return Base64.encodeToString(in, Base64.NO_WRAP).toCharArray();
    }
}
