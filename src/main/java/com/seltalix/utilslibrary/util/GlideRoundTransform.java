/*
 * Centre-crops each picture to the requested size and then rounds its corners, with a radius fixed
 * in pixels when the object is built. equals, hashCode and updateDiskCacheKey all derive from the
 * same class id plus that radius, so Glide treats two instances with the same radius as one
 * transformation when it caches results in memory and on disk.
 */
package com.seltalix.utilslibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre crop, then rounded corners of 4 dp (small working replacement for
 * the utils library's GlideRoundTransform).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.seltalix.utilslibrary.util.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    public GlideRoundTransform(Context context) {
        // Converts 4 dp to pixels, rounded to the nearest whole pixel: at density 3.0 this is
        // 4*3+0.5 = 12.5, cast to 12; at density 1.5 it is 6.5, cast to 6.
        radius = (int) (context.getResources().getDisplayMetrics().density * 4 + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is part of the key, so a picture rounded at another density is not served
        // from the same disk entry.
        messageDigest.update(String.valueOf(radius).getBytes(Charset.forName("UTF-8")));
    }
}
