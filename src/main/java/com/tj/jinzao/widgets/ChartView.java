/*
 * Draws a scrollable line chart: ten horizontal rules with Y labels, vertical rules every half
 * step, and a smooth curve through a window of three consecutive values from mData. Each curve
 * segment is built from two quadratic Bézier halves whose control points come from getPoint.
 * Horizontal drags go through a GestureDetector into computeScroll1, which keeps a sub-step offset
 * mMoveX and a whole-step count mMoveIndex; onDraw uses both to pick which values to plot and
 * where. A fling starts the Scroller, and each draw that has data calls onUpdate to turn the
 * scroller position into another computeScroll1 step. The animation therefore runs as a draw and
 * invalidate loop until the scroller finishes, after which draws report scrollStop.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.tj.jinzao.common.Constant;

import java.util.List;

public class ChartView extends View implements GestureDetector.OnGestureListener{

    /**
     * Values to plot; while null only the grid and Y labels are drawn, and computeScroll1 ignores
     * gestures, as it also does with three values or fewer.
     */
    protected float[] mData;
    protected String[] mLabelX;
    protected String[] mLabelY;
    protected int mMinValueY;
    protected float mScaleY;
    /**
     * After computeScroll1 this stays within -mX_Range to mX_Range, because whole steps beyond
     * that are moved into mMoveIndex.
     */
    protected float mMoveX;//Scroll distance of X
    /**
     * Horizontal spacing between neighbouring plotted points; vertical rules are drawn at half
     * this spacing.
     */
    protected float mX_Range;
    /**
     * Whole steps scrolled: 0 puts the last three values in view, and each step lower shifts the
     * window one value toward the start of mData.
     */
    protected int mMoveIndex;
    private GestureDetector mDetector;
    /** y轴起始点宽度(dp) **/
    public final int Y_START_X = 30;
    /** y轴起始点高度(dp) **/
    public final int Y_START_Y = 130;
    /** 表格列数 **/
    public final int COLUMN_NUMBER = 6 ;
    /** 表格行数 **/
    public final int ROW_NUMBER = 10 ;
    protected float mY_Range;
    protected float mY_startX;
    protected float mY_startY;

    protected float mX_startX;
    protected float mX_startY;

    protected Paint mRowLinePaint;
    protected Paint mXYTextPaint;

    protected Paint mDataLinePaint;
    /**
     * Set to -1 when setData gets no data; in this class it is only passed on to the listener
     * callbacks.
     */
    protected int mSelectedIndex = -1;

    protected Bitmap mWeightValueBg;
    protected Bitmap mWeightPoint;
    protected Path mAreaPath;
    protected Path mLinePath;


    protected Scroller mScroller = null;
    protected OnScrollListener mListener;
    protected boolean mShowText = true;

    public ChartView(Context context) {
        super(context);
        init();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        mScroller = new Scroller(getContext());
        mDetector = new GestureDetector(getContext(), this);
        getResources();
        mRowLinePaint = new Paint();
        mRowLinePaint.setColor(Color.parseColor("#FFB9BDD2"));
        mRowLinePaint.setStyle(Paint.Style.STROKE);
        mXYTextPaint = new Paint();
        mXYTextPaint.setColor(mRowLinePaint.getColor());
        mXYTextPaint.setTextSize(Constant.SCALE_X * 10f);
        mDataLinePaint = new Paint();
        mDataLinePaint.setColor(Color.parseColor("#FFF5A623"));
        mDataLinePaint.setAntiAlias(true);
        mDataLinePaint.setStyle(Paint.Style.STROKE);
        mDataLinePaint.setStrokeWidth(Constant.SCALE_Y * 8f);
        mAreaPath = new Path();
        mLinePath = new Path();
        // The axis origins scale the dp constants by the screen factors, and the X axis shares the
        // Y axis's left offset.
        mY_startX = Constant.SCALE_X * Y_START_X;
        mY_startY = Constant.SCALE_Y * Y_START_Y;
        mX_startX = mY_startX;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the screen width at 100:325 with integer division, e.g. 1080 * 100 /
        // 325 = 332; the width is always set to Constant.SCREEN_WIDTH, whatever the spec asks.
        int height = (Constant.SCREEN_WIDTH * 100 / 325);
        setMeasuredDimension(Constant.SCREEN_WIDTH, height);
    }

    private List<Integer> mDataInfoList;

    public void setData(List<Integer> dataList) {
        mDataInfoList = dataList;
        // A null or empty list resets the labels to the default 40 to 80 scale and clears the
        // plotted values and scroll state; a non-empty list is only stored in mDataInfoList here.
        if(mDataInfoList == null || mDataInfoList.size() == 0){
            mLabelY = new String[]{"40", "50", "60", "70", "80"};
            mMinValueY = 40;
            mSelectedIndex = -1;
            mMoveIndex = 0;
            mMoveX = 0;
            mData = null;
        }
        // Spacing is two sixths of the chart width less a 60-unit margin, e.g. width 1080 with
        // SCALE_X 3 gives (1080 - 180) / 6 * 2 = 300.
        mX_Range = ((getChartWidth() - Constant.SCALE_X * 60f) / (float) (COLUMN_NUMBER)) * 2;
        mMoveIndex = 0;
        invalidate();
    }

    protected float getChartWidth() {
        return Constant.SCREEN_WIDTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        if (mLabelY != null) {
            // Rows sit mY_Range apart going up from mX_startY; only the first mLabelY.length rows
            // get a label, drawn 10 scaled units above the rule.
            for (int i = 0; i < 10; i++) { // Horizontal line and Y-axis scale
                mLinePath.reset();
                mLinePath.moveTo(mX_startX, mX_startY - mY_Range * i);
                mLinePath.lineTo(getWidth() - mX_startX, mX_startY - mY_Range * i);
                canvas.drawPath(mLinePath, mRowLinePaint);
                if (i < mLabelY.length)
                canvas.drawText(mLabelY[i], mX_startX, mX_startY - mY_Range * i - Constant.SCALE_Y * 10f,
                        mXYTextPaint);
            }
        }
        if(mData != null){
            // Rules are placed from one half step left of the origin to six half steps right,
            // shifted by mMoveX. They are drawn only inside a window whose left edge is mX_Range /
            // 5 past the origin for fewer than four values, else mX_Range / 2, and whose right
            // edge pulls in by almost half a step for fewer than four values.
            for (int i = -1; i < COLUMN_NUMBER + 1; i++) {
                float x = mX_startX + (mX_Range * i / 2) - mMoveX;
                if(x >= mX_startX + mX_Range / (mData.length < 4 ? 5 : 2) && x < getWidth() - mX_startX - (mData.length < 4 ? mX_Range / 2 - 1 : 0)) {
                    mLinePath.reset();
                    mLinePath.moveTo(x, mX_startY - mY_Range * 9);
                    mLinePath.lineTo(x, mX_startY);
                    canvas.drawPath(mLinePath, mRowLinePaint);
                }
            }
        }
        if (mData == null) {
            return;
        }
        canvas.save();
        // Hides curve parts left of half a step past the origin, where the Y labels sit, and right
        // of the right margin.
        canvas.clipRect(mX_startX + mX_Range / 2 - Constant.SCALE_X * 1f, 0, getWidth() - mX_startX, getHeight());
        for (int i = -1 ; i < 4; i++) { // Area出现的那三个点
            // With mMoveIndex 0 and ten values, i from -1 to 3 gives indices 6 to 10. Values 7, 8
            // and 9 fill the three columns, 6 lies one step left to fill in while scrolling, and
            // 10 is skipped as out of range.
            int index = mData.length - 3 + i + mMoveIndex;
            float x = mX_startX + mX_Range / 2 + mX_Range * i - mMoveX;
            if (index < mData.length && index > -1) {
                // With fewer than three values the points move left by mX_Range / length, e.g.
                // half a step for two values.
                float startX = x - (mData.length < 3 ? mX_Range / mData.length : 0);
                // Each unit above mMinValueY lifts the point by 1 / mScaleY pixels, since screen y
                // grows downward.
                float startY = mX_startY - (mData[index] - mMinValueY) / mScaleY;
                index++;
                if (index < mData.length) {
                    float endY = mX_startY - (mData[index] - mMinValueY) / mScaleY;

                    float endX = startX + mX_Range;

                    // The segment is split at its midpoint and each half gets a control point
                    // tilted 15 degrees, so the two quadratic curves join at the midpoint.
                    float halfX = startX + (endX - startX) / 2;
                    float halfY = startY + (endY - startY) / 2;

                    float[] controlPoint = getPoint(startX, startY, halfX,
                            halfY, 15, 0);

                    mAreaPath.reset();
                    mAreaPath.moveTo(startX, startY);
                    mAreaPath.quadTo(controlPoint[0], controlPoint[1], halfX,
                            halfY);
                    float[] controlPoint1 = getPoint(halfX, halfY, endX, endY, 15, -1);
                    mAreaPath.quadTo(controlPoint1[0], controlPoint1[1], endX,
                            endY);

                    canvas.drawPath(mAreaPath, mDataLinePaint);
                }
            }
        }
        canvas.restore();
        // Draws the X labels under the same indices and positions as the curve, keeping only
        // points whose x falls inside the vertical-rule window.
        for (int i = -1 ; i < 4; i++) { // 出现的那三个点
            int index = mData.length - 3 + i + mMoveIndex;
            float x = mX_startX + mX_Range / 2 + mX_Range * i - mMoveX;
            if (index < mData.length && index > -1) {
                float startX = x - (mData.length < 3 ? mX_Range / mData.length : 0);
                if(startX >= mX_startX + mX_Range / (mData.length < 4 ? 5 : 2) && startX < getWidth() - mX_startX) {
                }else{
                    continue;
                }
                float startY = mX_startY - (mData[index] - mMinValueY) / mScaleY;
                if(mLabelX != null && index < mLabelX.length) {
                    // Labels sit a tenth of the view height below the X axis and are indexed in
                    // step with mData.
                    canvas.drawText(mLabelX[index], startX, mX_startY + (getHeight() / 10), mXYTextPaint);
                }

            }
        }
        // Ties the fling to drawing: each step posts another invalidate through computeScroll1,
        // which brings the next onDraw.
        onUpdate();
    }

    /**
     *
     * @param x1 x of the starting point
     * @param y1 y of the starting point
     * @param x2 x of the end point
     * @param y2 y of the end point
     * @param angle1
     *            angle in degrees（0~90）
     * @param position 0 for the first half of the curve, otherwise the second half
     * @return The coordinates of the control point（x,y）
     */
    public static float[] getPoint(float x1, float y1, float x2, float y2, int angle1, int position) {

        float aa, bb, cc, angle, bcLength;

        float x30 = 0, y30 = 0;// Control point coordinates

        int PI = 180;

        // aa and bb are half the horizontal and vertical distances, so cc is half the chord
        // length.
        aa = (x2 + x1) / 2 - x1;
        bb = (y2 + y1) / 2 - y1;
        cc = (float) Math.sqrt(aa * aa + bb * bb);

        angle = (float) Math.acos(aa / cc); // AC与AB夹角弧度
        // The tilt is converted from degrees with PI standing for 180. Dividing cc by its cosine
        // puts the control point's projection on the chord at half length. E.g. (0,0) to (100,0)
        // at 15 degrees gives cc 50, angle -0.262 rad, bcLength 51.76 and, via the y2 >= y1,
        // position 0 branch, (50, -13.4). Coinciding points give cc 0 and a NaN result.
        float angleRad = (float) (angle1 * Math.PI) / PI;
        angle = angle - angleRad;
        bcLength = (float) (cc / Math.cos(angleRad));// BC的长度

        // Define the point coordinates
        if (y2 < y1) {
            if(position == 0) {
                x30 = (float) (x2 - bcLength * Math.cos(angle));
                y30 = (float) (y2 + bcLength * Math.sin(angle));
            }else{
                x30 = (float) (x1 + bcLength * Math.cos(angle));
                y30 = (float) (y1 - bcLength * Math.sin(angle));
            }
        } else {
            if(position == 0) {
                x30 = (float) (x1 + bcLength * Math.cos(angle));
                y30 = (float) (y1 + bcLength * Math.sin(angle));
            }else{
                x30 = (float) (x2 - bcLength * Math.cos(angle));
                y30 = (float) (y2 - bcLength * Math.sin(angle));
            }
        }
        return new float[] { x30, y30 };
    }

    private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch stops any running fling before the detector sees the event.
        if (mScroller != null && !mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        return mDetector.onTouchEvent(event);//onDown必须返回true
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the previous x minus the current x, so dragging left gives a positive step.
        computeScroll1(distanceX, 0);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    private float mLastFinalX;

    protected void onUpdate() {
        if (mScroller != null && mScroller.computeScrollOffset()) {
            float dr = 0;
            // A value of 0 marks the first step after onFling; the fling starts at x 0, so currX
            // is the first delta, and later steps subtract the last position.
            if (mLastFinalX == 0) {
                mLastFinalX = mScroller.getCurrX() - mScroller.getStartX();
                dr = mLastFinalX;
            } else {
                dr = mScroller.getCurrX() - mLastFinalX;
                mLastFinalX = mScroller.getCurrX();
            }
            // Negated because the scroller moves with the fling velocity, positive for a rightward
            // swipe, while computeScroll1 treats positive as a leftward drag; the step is also
            // divided by SCALE_X.
            dr = -dr / Constant.SCALE_X;
            computeScroll1(dr, 0);
        }else{
            // With no fling running this fires on every draw with data, not only at the end of a
            // gesture.
            if(mListener != null) {
                mListener.scrollStop(mSelectedIndex);
            }
        }
    }

    /**
     * @param distance x轴滑动距离
     */
    protected void computeScroll1(final float distance, long ms) {
        // Three values fill the window, so with three or fewer there is nothing to scroll.
        if(mData == null || mData.length <= 3) {
            return;
        }
        if(distance > 0) {
            // At the newest end (mMoveIndex 0 or more) mMoveX is pinned at 0 instead of passing
            // it, and the fling stops.
            if(mMoveX + distance > 0 && mMoveIndex >= 0) {
                mMoveX = 0;
                if(mScroller != null) {
                    mScroller.forceFinished(true);
                }
            }else {
                mMoveX += distance;
            }
        }else {
            // At the oldest end (mMoveIndex at or below 3 - length) mMoveX is pinned at -mX_Range
            // and the fling stops.
            if(mMoveX + distance < -mX_Range && mMoveIndex <= -mData.length + 3) {
                mMoveX = -mX_Range;
                if(mScroller != null) {
                    mScroller.forceFinished(true);
                }
            } else {
                mMoveX += distance;
            }
        }
        boolean dataChanged = false;
        // With mX_Range 300, mMoveX -250 and a step of -100, the offset reaches -350 and is folded
        // to -50 with mMoveIndex one lower.
        while(Math.abs(mMoveX) > mX_Range) {
            if(mMoveX > mX_Range) {
                mMoveX-= mX_Range;
                mMoveIndex++;
                dataChanged = true;
            }else if(mMoveX < -mX_Range) {
                mMoveX += mX_Range;
                mMoveIndex--;
                dataChanged = true;
            }
        }
        // Window shifts are reported only when no fling is running, so a fling does not fire one
        // callback per step.
        if(dataChanged && mScroller.isFinished() && mListener != null) {
            mListener.dataChanged(mSelectedIndex);
        }
        if (ms != 0) {
            postInvalidateDelayed(ms);
        } else {
            postInvalidate();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(mScroller != null) {
            // The fling starts at 0, bounded ten steps either side; onUpdate reads its progress as
            // deltas, so mLastFinalX is reset to mark the first step.
            mScroller.fling(0, 0, (int) (velocityX), 0, -(int)mX_Range * 10, (int) mX_Range * 10, 0, 0);
            mLastFinalX = 0;
        }
        return true;
    }

    public void setScrollListener(OnScrollListener listener) {
        mListener = listener;
    }
    /**
     * scrollStop receives mSelectedIndex whenever onUpdate finds no fling running; dataChanged
     * receives it when a drag moves mMoveIndex.
     */
    public interface OnScrollListener {
        /**
         * 拖动结束时触发
         * @param selectIndex 选择点索引
         */
        void scrollStop(int selectIndex);

        void dataChanged(int selectIndex);
    }
    public void  recycleBitmap(){
        if(mWeightValueBg != null)
            mWeightValueBg.recycle();
        if(mWeightPoint != null)
            mWeightPoint.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
