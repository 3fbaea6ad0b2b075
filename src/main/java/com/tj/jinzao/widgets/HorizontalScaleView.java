/*
 * Keeps the position as mOffset, pixels from the minimum tick, with mSpace between neighbouring
 * values, so the value is mMin + round(mOffset / mSpace). Drags change mOffset directly. A fling
 * hands it to the OverScroller, which computeScroll reads each frame, and settle snaps it onto a
 * tick once motion stops. notifyValue turns the offset into a value and calls the listener only
 * when it differs from mLastValue. onDraw draws only the ticks near the visible width.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * Horizontal ruler for picking a whole number: one tick per value, the value under the centre
 * line is the chosen one. It starts in the middle of its range; dragging or flinging it reports
 * each new value to the listener.
 */
public class HorizontalScaleView extends View {

    public interface OnValueChangeListener {
        /**
         * Values are whole numbers, passed as float.
         */
        void onValueChanged(float value);
    }

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final float mDensity;
    /**
     * Pixels between adjacent ticks: 10 dp, which is 30 px at density 3.
     */
    private final float mSpace;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private OnValueChangeListener mListener;

    private int mMin = 0;
    private int mMax = 100;
    /** Distance in pixels from the minimum to the centre line. */
    private float mOffset;
    /**
     * The last reported value; notifyValue compares against it so the listener hears each change
     * once.
     */
    private int mLastValue;
    /**
     * Touch x of the previous event, used for the drag delta.
     */
    private float mLastX;

    public HorizontalScaleView(Context context) {
        this(context, null);
    }

    public HorizontalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mSpace = 10 * mDensity;
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mLinePaint.setColor(Color.parseColor("#CCCCCC"));
        mLinePaint.setStrokeWidth(mDensity);
        mCenterPaint.setColor(Color.parseColor("#2BB5A0"));
        mCenterPaint.setStrokeWidth(2 * mDensity);
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Applies the default range 0..100, which puts the ruler at value 50 with an offset of 50
        // * mSpace.
        setRange(mMin, mMax);
    }

    /**
     * Sets the range (both ends included) and moves to its middle, without a callback.
     */
    public void setRange(int min, int max) {
        // Arguments may come in either order; setRange(100, 20) gives 20..100.
        mMin = Math.min(min, max);
        mMax = Math.max(min, max);
        // Stops a running fling so computeScroll does not overwrite the new offset.
        mScroller.forceFinished(true);
        // For example, 20..100 gives value 60 and an offset of 40 * mSpace.
        mLastValue = (mMin + mMax) / 2;
        mOffset = (mLastValue - mMin) * mSpace;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is taken from the spec as given; height defaults to 60 dp unless the spec limits
        // it.
        int height = resolveSize((int) (60 * mDensity), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created lazily for each gesture and recycled on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling where it is.
                mScroller.forceFinished(true);
                mLastX = event.getX();
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta, which raises the offset and the
                // value, so the ticks follow the finger.
                moveBy(mLastX - event.getX());
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getXVelocity();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The velocity is negated for the same reason as the drag delta. The fling is
                    // bounded to 0..(mMax - mMin) * mSpace, for example 0..3000 px for 0..100 at
                    // 30 px spacing.
                    mScroller.fling((int) mOffset, 0, -velocity, 0, 0, (int) ((mMax - mMin) * mSpace), 0, 0);
                    // Schedules a frame whose computeScroll advances the fling.
                    postInvalidateOnAnimation();
                } else {
                    // A release too slow for a fling snaps to the nearest tick at once.
                    settle();
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                releaseTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The offset follows the scroller, and notifyValue reports each tick the fling passes.
            mOffset = mScroller.getCurrX();
            notifyValue();
            if (mScroller.isFinished()) {
                // The scroller can stop on any pixel, so the end of the fling is snapped onto a
                // tick.
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void moveBy(float dx) {
        // A drag cannot move the offset past either end of the range.
        mOffset = Math.max(0, Math.min((mMax - mMin) * mSpace, mOffset + dx));
        notifyValue();
        invalidate();
    }

    /** Snaps the ruler onto the nearest tick. */
    private void settle() {
        // With 30 px spacing, offset 1000 gives 33.33, which rounds to 33, giving 990.
        mOffset = Math.round(mOffset / mSpace) * mSpace;
        notifyValue();
        invalidate();
    }

    private void notifyValue() {
        // Rounds to the nearest tick and clamps the result to the range.
        int value = mMin + Math.round(mOffset / mSpace);
        value = Math.max(mMin, Math.min(mMax, value));
        if (value != mLastValue) {
            mLastValue = value;
            if (mListener != null) {
                mListener.onValueChanged(value);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        // Values labelled: every one on short ranges, every tenth on long ones.
        int labelStep = mMax - mMin <= 31 ? 1 : 10;
        // Draws values whose ticks lie within half a width of the centre, plus one on each side.
        // For example, offset 600, centreX 540 and spacing 30 give mMin+1 to mMin+39 before
        // clamping.
        int first = Math.max(mMin, mMin + (int) ((mOffset - centerX) / mSpace) - 1);
        int last = Math.min(mMax, mMin + (int) ((mOffset + centerX) / mSpace) + 1);
        canvas.drawLine(0, 0, width, 0, mLinePaint);
        for (int value = first; value <= last; value++) {
            // The current value's tick lands on centreX; the others sit mSpace apart on either
            // side.
            float x = centerX + (value - mMin) * mSpace - mOffset;
            boolean labelled = value % labelStep == 0;
            // Labelled ticks are longest, multiples of 5 are middle length, and the rest are
            // shortest. With labelStep 1, every tick is the long kind.
            float lineHeight = labelled ? height * 0.4f : (value % 5 == 0 ? height * 0.3f : height * 0.2f);
            canvas.drawLine(x, 0, x, lineHeight, mLinePaint);
            if (labelled) {
                canvas.drawText(String.valueOf(value), x, height - 6 * mDensity, mTextPaint);
            }
        }
        // Drawn last, over the ticks, and longer than any of them.
        canvas.drawLine(centerX, 0, centerX, height * 0.55f, mCenterPaint);
    }
}
