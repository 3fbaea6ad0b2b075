/*
 * Shows a picture fitted to the view and lets the user zoom and pan it, by combining three
 * matrices. A base matrix fits the drawable into the view. A supplementary matrix holds the user's
 * zoom and pan, so its scale is relative to the fitted size. Their product is what gets drawn.
 * Touch events pass through a scale detector and a gesture detector, whose callbacks post changes
 * onto the supplementary matrix and then call applyMatrix. applyMatrix pulls the picture back into
 * the view and installs the product with setImageMatrix. A new drawable or a new view size resets
 * both matrices, so any zoom is lost.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for the picture preview: the picture is fitted to the view, pinch zooms it (up to 4
 * times), a double tap switches between fitted and 2 times, a drag moves a zoomed picture, and a
 * single tap is a click.
 */
public class ZoomImageView extends ImageView {

    /**
     * Compared with getScale(), which reads only the supplementary matrix, so this limit is 4
     * times the fitted size, not 4 times the drawable's pixels.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Rebuilt only in resetMatrix; it stays identity while there is no drawable or the view has no
     * size yet.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Besides gesture zoom and pan, it also keeps the corrective translation that applyMatrix
     * adds, so the next gesture starts from the clamped position.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused for every frame to avoid allocating; always base followed by supplementary.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the matrix scale type, the matrix handed to setImageMatrix would not be used for
        // drawing.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the factor so the resulting scale lands exactly on a bound. For example,
                // at scale 3 a factor of 1.5 would give 4.5, so the factor becomes 4/3 and the
                // result is 4. At scale 1.2 a factor of 0.5 would give 0.6, so the factor becomes
                // 1/1.2 and the result is 1.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap timeout has passed, so a double tap does not also
                // count as a click.
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // The 1.01 margin absorbs float error after clamping. At scale 1 the target is 2,
                // so the factor is 2. At scale 3 the target is 1, so the factor is 1/3 and the
                // picture returns to its fitted size.
                float target = scale > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to make the picture follow the finger.
                if (getScale() > 1.01f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The parent constructor sets the source image before this class's fields are assigned.
        if (mSuppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so the base matrix is rebuilt and the user's zoom is
        // dropped.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // A zoomed picture keeps the drag; at the fitted size a pager may take the swipe.
        if (getParent() != null) {
            // A second pointer also keeps the parent from intercepting, so a pinch that starts at
            // the fitted size is not taken as a swipe.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Scaling here is always uniform, so the x scale alone gives the zoom level; 1 means fitted.
     */
    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Before layout the width and height are 0, and some drawables report -1 as their size. In
        // those cases the base matrix stays identity until onSizeChanged calls again.
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, width, height);
            // CENTER keeps the aspect ratio. For example, a 1000x500 picture in a 500x500 view is
            // scaled by 0.5 to 500x250 and moved down 125 px.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // Runs even when the fit was skipped, so the view always gets a current matrix.
        applyMatrix();
    }

    /**
     * Keeps the picture inside the view: centred where it is smaller, edge to edge where larger.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the supplementary matrix after the base, so its pans and pivots are
        // in view pixels.
        mDrawMatrix.postConcat(mSuppMatrix);
        if (drawable != null) {
            mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            // A picture narrower than the view is centred. For example, a 500 px picture at left 0
            // in a 720 px view gives dx = 110. A wider picture only has a gap at one edge closed,
            // e.g. left 20 gives dx = -20.
            if (mRect.width() <= width) {
                dx = (width - mRect.width()) / 2 - mRect.left;
            } else if (mRect.left > 0) {
                dx = -mRect.left;
            } else if (mRect.right < width) {
                dx = width - mRect.right;
            }
            if (mRect.height() <= height) {
                dy = (height - mRect.height()) / 2 - mRect.top;
            } else if (mRect.top > 0) {
                dy = -mRect.top;
            } else if (mRect.bottom < height) {
                dy = height - mRect.bottom;
            }
            // Writing the correction into the supplementary matrix, not only the draw matrix,
            // makes the clamp persist. The draw matrix is then rebuilt with it included.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        // Outside the drawable check, so with no drawable the view still gets base times
        // supplementary, which is identity after a reset.
        setImageMatrix(mDrawMatrix);
    }
}
