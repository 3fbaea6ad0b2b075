package com.tj.jinzao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap / byte array conversion for share thumbnails.
 */
public class BitmapUtils {

    /**
     * WeChat rejects thumbnails of 32 KB or more.
     */
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    /**
     * Decodes image bytes; null or empty bytes give null.
     */
    public static Bitmap Bytes2Bimap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * JPEG bytes of the bitmap, below 32 KB: the quality is lowered step by step, then the
     * picture is shrunk while it is still too big. A null bitmap gives null.
     */
    public static byte[] compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() >= MAX_THUMB_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        while (out.size() >= MAX_THUMB_BYTES && current.getWidth() > 16 && current.getHeight() > 16) {
            current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            out.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
