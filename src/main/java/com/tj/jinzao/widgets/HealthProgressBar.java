/*
 * Draws an animated scanner: a fixed circle bitmap with a centred label, three rings around it
 * that keep growing and fading, and a horizontal bar that sweeps up and down over the circle. init
 * sizes everything from the screen constants and scales the bitmaps once. Each onDraw paints the
 * frame, then calls onUpdate, which advances the rings and the bar and posts another redraw after
 * 20 ms, so the animation runs for as long as the view keeps drawing. onMeasure fixes the view's
 * size and puts the bar back at the vertical centre.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.utils.ImageUtils;

public class HealthProgressBar extends View {
    private Paint mPaintBg;
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;
    private Bitmap mCircle;
    private Bitmap mPoint;
    private int mLineColor;
    private Paint mTextPaint;

    /**
     * These are the current ring radii in pixels, all growing by 2 per frame between a start
     * radius and mMaxLine.
     */
    private int[] mLines;
    private float mMaxLine = 0;

    /**
     * This is the top y of the scan bar, and mUp gives its direction of travel.
     */
    private int mPointHeight;
    private boolean mUp;
    private int mCircleHeight;

    public HealthProgressBar(Context context) {
        super(context);
        init();
    }

    public HealthProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mLineColor = Color.parseColor("#FFCCCCCC");
        mPaintBg = new Paint();
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setColor(mLineColor);
        mPaintBg.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#FF00C08D"));
        mTextPaint.setTextSize(20 * Constant.SCALE_X);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        int circleHeight = Constant.SCREEN_HEIGHT * 273 / 667;

        int padding = (int) (30 * Constant.SCALE_X);

        // The circle height is a fixed share of the screen height, capped at four fifths of the
        // screen width. The circle bitmap is that height minus 2.5 times the padding, square.
        mCircleHeight = Math.min(circleHeight, Constant.SCREEN_WIDTH * 4 / 5);

        mCircle = ImageUtils.getBitmap(getResources(), R.mipmap.main_circle);
        mCircle = ImageUtils.scaleBitmap(mCircle,
                mCircleHeight - (int) (padding * 2.5f),
                mCircleHeight - (int) (padding * 2.5f));
        mPoint = ImageUtils.getBitmap(getResources(), R.mipmap.main_scan);

        // The bar spans the circle's width, with a height of width*19/438 to keep the image's
        // aspect ratio.
        mPoint = ImageUtils.scaleBitmap(mPoint,
                mCircle.getWidth(), mCircle.getWidth() * 19 / 438);

        mLines = new int[3];
        mLines[0] = mCircle.getWidth() / 2;
        mLines[1] = mCircle.getWidth() / 2 - padding;
        mLines[2] = mCircle.getWidth() / 2 - padding * 2;

        mMaxLine = mCircle.getWidth() / 2 + padding * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;

        for (int i = 0; i < mLines.length; i++) {
            // The factor falls as a ring grows, so outer rings fade out. For example, with maxLine
            // 160 and a radius of 150, the factor is 10/160*3.7 = 0.23, giving an alpha of 58.
            float factor = ((mMaxLine - mLines[i]) / mMaxLine) * 3.7f;
            mPaintBg.setColor(ColorUtils.blendARGB(Color.WHITE, mLineColor, factor));
            mPaintBg.setAlpha((int) (factor * 255));
            canvas.drawCircle(halfWidth, halfHeight, mLines[i], mPaintBg);
        }

        mPaintBg.setAlpha(255);
        canvas.drawBitmap(mCircle, halfWidth - mCircle.getWidth() / 2,
                halfHeight - mCircle.getHeight() / 2, mPaintBg);

        // Adding textSize/2.3 to the centre moves the baseline down so the glyphs sit roughly
        // centred vertically.
        canvas.drawText("体质检测", halfWidth, halfHeight + mTextPaint.getTextSize() / 2.3f, mTextPaint);

        canvas.drawBitmap(mPoint, halfWidth - mPoint.getWidth() / 2, mPointHeight, mPaintBg);

        // Calling onUpdate from onDraw forms the animation loop, since each drawn frame schedules
        // the next.
        onUpdate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mPointHeight = mCircleHeight / 2;
        // The size ignores the measure specs and is always screen width by mCircleHeight.
        setMeasuredDimension(Constant.SCREEN_WIDTH, mCircleHeight);
    }

    private void onUpdate() {
        if (mUp) {
            mPointHeight -= 3;
            // The bar reverses at the circle bitmap's top edge, and at its bottom edge minus the
            // bar's own height, moving 3 px per frame.
            if (mPointHeight <= (getHeight() - mCircle.getHeight()) / 2) {
                mUp = false;
            }
        } else {
            mPointHeight += 3;
            if (mPointHeight >= (getHeight() + mCircle.getHeight()) / 2 - mPoint.getHeight()) {
                mUp = true;
            }
        }
        for (int i = 0; i < mLines.length; i++) {
            mLines[i] += 2;
            if (mLines[i] >= mMaxLine) {
                // A ring that reaches mMaxLine restarts at half the circle width minus one
                // padding, which is the same as the second ring's initial radius.
                mLines[i] = mCircle.getWidth() / 2 - (int) (30 * Constant.SCALE_X);
            }
        }
        postInvalidateDelayed(20);
    }

    public void onDestroy() {
        // onDraw uses both bitmaps on every frame, so this call belongs after the view will no
        // longer be drawn.
        if (mCircle != null && !mCircle.isRecycled()) {
            mCircle.recycle();
        }
        if (mPoint != null && !mPoint.isRecycled()) {
            mPoint.recycle();
        }
    }


}
