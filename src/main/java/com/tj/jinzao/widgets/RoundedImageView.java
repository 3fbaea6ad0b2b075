/*
 * onSizeChanged rebuilds a rounded-rectangle path for the new size, and onDraw clips the canvas to
 * it around the normal ImageView drawing.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to rounded corners: a square view (the avatars) shows a
 * circle, any other shape gets corners of 6dp.
 */
public class RoundedImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mCornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCornerRadius = 6 * context.getResources().getDisplayMetrics().density;
        // CENTER_CROP is set only when the layout gives no scaleType in the android namespace.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        mRect.set(0, 0, w, h);
        // Sizes within 2px of square count as square: 100x101 gives radius 50, a circle; 100x80
        // gives 6dp.
        float radius = Math.abs(w - h) <= 2 ? Math.min(w, h) / 2f : mCornerRadius;
        mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At zero size the path is empty and drawing is skipped.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Saving and restoring keeps the clip from reaching anything drawn later.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
