package com.tj.jinzao.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;

import com.tj.jinzao.model.FaceResult;

/**
 * Bitmap helpers: decoding resources, scaling and cutting a face out of a frame.
 */
public class ImageUtils {

    public static Bitmap getBitmap(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }

    /**
     * The bitmap scaled to exactly width x height; null or a non-positive size gives the input.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Cuts the face area (1.2 eye distances to each side, 0.55 above and 1.85 below the eyes'
     * middle point) out of the bitmap, clipped to the bitmap, then turned by rotate degrees.
     * Returns null when nothing of the area lies inside the bitmap.
     */
    public static Bitmap cropFace(FaceResult face, Bitmap bitmap, int rotate) {
        if (face == null || bitmap == null) {
            return null;
        }
        float eyesDistance = face.eyesDistance();
        PointF mid = new PointF();
        face.getMidPoint(mid);
        Rect rect = new Rect((int) (mid.x - eyesDistance * 1.2f), (int) (mid.y - eyesDistance * 0.55f),
                (int) (mid.x + eyesDistance * 1.2f), (int) (mid.y + eyesDistance * 1.85f));
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())
                || rect.width() <= 0 || rect.height() <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        if (rotate != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.postRotate(rotate);
            cropped = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
        }
        return cropped;
    }
}
