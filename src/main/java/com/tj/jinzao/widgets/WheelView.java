/*
 * Draws a list of texts as a vertical wheel positioned by a float scroll offset, where item i is
 * centred when mScrollY equals i times the row height. Touch drags move the offset directly; a
 * fast release starts an OverScroller fling, which computeScroll steps through. A slow release, a
 * cancel, or the end of a fling calls settle(). settle() rounds to the nearest row, snaps there,
 * and calls the listener. setItems and setSelection place the wheel directly and never call the
 * listener.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of texts; the row between the two lines in the middle is the selected one.
 * After the user drags or flings it, it snaps to a row and reports it: the index given to
 * {@link OnWheelViewListener#onSelected} counts the one blank row shown above the first item, so
 * item i is reported as i + 1. {@link #setSelection(int)} moves without a report.
 */
public class WheelView extends View {

    /** Blank rows shown above the first item and below the last one. */
    private static final int OFFSET = 1;

    /**
     * Receives the settled row: the list index plus OFFSET, and the item text.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final List<String> mItems = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    /**
     * Row height in pixels: 44 dp.
     */
    private final float mItemHeight;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private OnWheelViewListener mListener;
    /** Scroll distance in pixels; item i is selected at i * mItemHeight. */
    private float mScrollY;
    private float mLastY;
    /**
     * A list index without OFFSET; it is kept within the list bounds.
     */
    private int mSelected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = 44 * density;
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#2BB5A0"));
        mLinePaint.setStrokeWidth(density);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // Keeps the earlier selection when it is still within the new list, and otherwise moves to
        // the last item. An empty list gives 0.
        setSelection(Math.min(mSelected, Math.max(0, mItems.size() - 1)));
    }

    /**
     * Moves to the item at the given list position, without a report.
     */
    public void setSelection(int position) {
        mScroller.forceFinished(true);
        // Clamps to a valid index. With an empty list, max(0, -1) makes this 0, so the offset
        // becomes 0.
        mSelected = Math.max(0, Math.min(position, mItems.size() - 1));
        mScrollY = mSelected * mItemHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Defaults to three rows, the selected one and OFFSET on each side, which is 132 dp,
        // unless the spec forces a size.
        int height = resolveSize((int) (mItemHeight * (OFFSET * 2 + 1)), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel does not take touches, so they go to whatever lies beneath.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling where it is.
                mScroller.forceFinished(true);
                mLastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up lowers y and raises the offset. For example, moving from 300 to 260
                // adds 40, clamped to the range from 0 to maxScroll().
                mScrollY = clamp(mScrollY + mLastY - event.getY());
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the system's maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The velocity is negated because a downward finger, with positive velocity,
                    // must lower the offset. The fling stays between the first and last rows.
                    mScroller.fling(0, (int) mScrollY, 0, -velocity, 0, 0, 0, (int) maxScroll());
                    postInvalidateOnAnimation();
                } else {
                    // Under the fling threshold, the wheel snaps and reports at once.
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
            // The fling's position is clamped to the valid range again before it is used.
            mScrollY = clamp(mScroller.getCurrY());
            // Only at the end of the fling does the wheel snap and report, which gives one report
            // per fling.
            if (mScroller.isFinished()) {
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

    private float maxScroll() {
        // The last item is centred at (n - 1) rows. With one item or none, this is 0.
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    private float clamp(float scrollY) {
        return Math.max(0, Math.min(maxScroll(), scrollY));
    }

    /** Snaps to the nearest row and reports it. */
    private void settle() {
        // For example, with 132 px rows and offset 200, the ratio is 1.52, which rounds to row 2.
        // The offset becomes 264, and the report gives index 3.
        mSelected = Math.round(mScrollY / mItemHeight);
        mSelected = Math.max(0, Math.min(mSelected, mItems.size() - 1));
        mScrollY = mSelected * mItemHeight;
        invalidate();
        // An empty list snaps to 0 without a report.
        if (mListener != null && !mItems.isEmpty()) {
            mListener.onSelected(mSelected + OFFSET, mItems.get(mSelected));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each item is drawn at the centre plus its row distance minus the offset, so the item
        // whose position equals mScrollY sits on the centre line.
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float textOffset = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < mItems.size(); i++) {
            float y = centerY + i * mItemHeight - mScrollY;
            // Rows more than a row beyond the view are skipped.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            // Distance from the centre as a fraction of half the height, capped at 1.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            // The threshold equals half a row in the same units, so only the text within half a
            // row of the centre, the selected one, is drawn dark.
            mTextPaint.setColor(distance < 0.5f * mItemHeight / (getHeight() / 2f)
                    ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            // setColor resets the alpha, so the fade is applied afterwards. It runs from 255 at
            // the centre to 102 at the edges.
            mTextPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            canvas.drawText(mItems.get(i), centerX, y + textOffset, mTextPaint);
        }
        // The two lines frame the selected row, half a row above and half a row below the centre.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
    }
}
