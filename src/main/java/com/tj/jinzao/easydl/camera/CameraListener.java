package com.tj.jinzao.easydl.camera;

import android.graphics.Bitmap;

/**
 * Callbacks of the camera preview.
 */
public interface CameraListener {

    interface takePictureListener {
        /** A picture of the current preview, upright as the user sees it. */
        void onTakenPicture(Bitmap bitmap);
    }
}
