package com.tj.jinzao.easydl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.tj.jinzao.easydl.camera.CameraListener;

import java.io.IOException;

/**
 * Camera preview of the face and tongue detection pages (front camera when there is one).
 * {@link #start()} opens the camera and starts the preview; {@link #takePicture} may then be
 * called from any thread and hands over the latest preview frame as an upright Bitmap (nothing
 * while no frame has come yet); {@link #destory()} releases the camera.
 */
public class PreviewView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "PreviewView";

    private Camera mCamera;
    private int mCameraId = -1;
    /** Clockwise turn of a raw frame to upright. */
    private int mRotation;
    /** The same for the (mirrored) front camera preview, as the display wants it. */
    private int mDisplayOrientation;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private byte[] mLastFrame;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public synchronized void start() {
        if (mCamera != null) {
            return;
        }
        try {
            mCameraId = findCamera();
            mCamera = Camera.open(mCameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (size != null) {
                mPreviewWidth = size.width;
                mPreviewHeight = size.height;
            }
            mRotation = computeRotation();
            mCamera.setDisplayOrientation(mDisplayOrientation);
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    synchronized (PreviewView.this) {
                        mLastFrame = data;
                    }
                }
            });
            // Without a surface yet, the preview begins once onSurfaceTextureAvailable sets it.
            if (getSurfaceTexture() != null) {
                mCamera.setPreviewTexture(getSurfaceTexture());
            }
            mCamera.startPreview();
            requestLayout();
        } catch (Exception e) {
            Log.e(TAG, "cannot open the camera", e);
            releaseCamera();
        }
    }

    public void takePicture(CameraListener.takePictureListener listener) {
        byte[] frame;
        int width;
        int height;
        int rotation;
        synchronized (this) {
            if (mCamera == null || mLastFrame == null) {
                return;
            }
            frame = mLastFrame;
            width = mPreviewWidth;
            height = mPreviewHeight;
            rotation = mRotation;
        }
        Bitmap bitmap = toBitmap(frame, width, height, rotation);
        if (bitmap != null && listener != null) {
            listener.onTakenPicture(bitmap);
        }
    }

    public synchronized void destory() {
        releaseCamera();
    }

    /**
     * Height the preview needs at the view's width to keep the camera's aspect ratio.
     */
    public int getActualHeight() {
        int width = getMeasuredWidth();
        if (mPreviewWidth <= 0 || mPreviewHeight <= 0 || width <= 0) {
            return getMeasuredHeight();
        }
        boolean portrait = mRotation == 90 || mRotation == 270;
        return portrait ? width * mPreviewWidth / mPreviewHeight : width * mPreviewHeight / mPreviewWidth;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception e) {
                Log.w(TAG, "release camera", e);
            }
            mCamera = null;
        }
        mLastFrame = null;
    }

    private int findCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Clockwise turn that makes a camera frame upright on the current screen; also sets the
     * preview's display orientation.
     */
    private int computeRotation() {
        int degrees = 0;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(mCameraId, info);
        } catch (Exception e) {
            mDisplayOrientation = 0;
            return 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int rotation = (info.orientation + degrees) % 360;
            // The front preview is mirrored, so the display turns the other way.
            mDisplayOrientation = (360 - rotation) % 360;
            return rotation;
        }
        mDisplayOrientation = (info.orientation - degrees + 360) % 360;
        return mDisplayOrientation;
    }

    /** Preview frames come as NV21; the picture is turned upright like the preview shows it. */
    private static Bitmap toBitmap(byte[] nv21, int width, int height, int rotation) {
        if (width <= 0 || height <= 0 || nv21.length < width * height * 3 / 2) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(toArgb(nv21, width, height), width, height, Bitmap.Config.ARGB_8888);
            if (rotation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            Log.w(TAG, "cannot convert the preview frame", e);
            return null;
        }
    }

    /** NV21 (a Y plane, then interleaved V/U at half resolution) to ARGB pixels (BT.601). */
    private static int[] toArgb(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvRow = frameSize + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (nv21[j * width + i] & 0xff) - 16);
                int uv = uvRow + (i & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return argb;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 262143 ? 262143 : value;
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewTexture(surface);
            } catch (IOException e) {
                Log.w(TAG, "set preview texture", e);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
