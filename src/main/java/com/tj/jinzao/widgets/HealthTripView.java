/*
 * Draws a vertical trail of up to eight stops, one for each (date, event) pair. Each stop gets a
 * ringed dot at a fixed design position, with its date and a pill-shaped event label, and
 * consecutive dots are joined by one dashed curved path. Positions come from two 375-wide design
 * tables scaled by mScale. setDataList stores the list and requests layout. onMeasure derives the
 * height from the last stop used, and onDraw walks the list over the same tables.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.tj.jinzao.common.Constant;

import java.util.List;

public class HealthTripView extends View {
    //中点坐标
    private static final int[][] CENTER_POS = {{220, 190}, {250, 300},
            {230, 390}, {140, 500}, {110, 600}, {110, 740},
            {220, 850}};
    //终点坐标
    private static final int[][] POS = {{160, 166}, {236, 241},
            {238, 358}, {179, 464}, {124, 556}, {113, 681},
            {171, 808}, {242, 895}};
    private Paint mDatePaint, mEventPaint, mEventBgPaint, mLinePaint, mPointOutPaint, mPointInPaint;
    private List<Pair<String, String>> mDataList;
    /**
     * Design-to-pixel factor, e.g. a 750 px wide screen gives 750 / 375 = 2.0.
     */
    private float mScale;

    public HealthTripView(Context context) {
        super(context);
        init();
    }

    public HealthTripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        mDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDatePaint.setColor(Color.parseColor("#FF535671"));
        mDatePaint.setTextSize(18 * Constant.SCALE_X);

        mEventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEventPaint.setColor(Color.parseColor("#FF71759C"));
        mEventPaint.setTextSize(16 * Constant.SCALE_X);

        mEventBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEventBgPaint.setColor(Color.parseColor("#FFF0F2F6"));
        mEventBgPaint.setStyle(Paint.Style.FILL);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.parseColor("#FFBDC0DD"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4 * Constant.SCALE_X);
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{4 * Constant.SCALE_X, 4 * Constant.SCALE_X}, 0));

        mPointOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointOutPaint.setColor(Color.parseColor("#FFE5E7EF"));
        mPointOutPaint.setStyle(Paint.Style.STROKE);
        mPointOutPaint.setStrokeWidth(1 * Constant.SCALE_X);

        mPointInPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointInPaint.setColor(Color.parseColor("#FF24D0D0"));
        mPointInPaint.setStyle(Paint.Style.FILL);

        mScale = Constant.SCREEN_WIDTH / 375.0f;
    }

    public void setDataList(List<Pair<String, String>> dataList) {
        mDataList = dataList;
        // Height depends on the list size, so a new list needs a fresh measure pass, not just a
        // redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = 10;
        // Null, empty or over-long lists fall back to a 10 px strip. With 3 pairs at scale 2.0,
        // the height is (358 - 100) * 2 = 516 px.
        if (mDataList != null && !mDataList.isEmpty() && mDataList.size() <= POS.length) {
            h = (int) ((POS[mDataList.size() - 1][1] - 100) * mScale);
        }
        // Width is forced to the full screen width whatever the parent's spec allows.
        setMeasuredDimension(Constant.SCREEN_WIDTH, h);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A list longer than POS draws nothing, matching the tiny height onMeasure gave it.
        if (mDataList != null && mDataList.size() <= POS.length) {
            Path linePath = new Path();
            int i = 0;
            float x;
            float y;
            for (Pair<String, String> pair : mDataList) {
                x = POS[i][0] * mScale;
                // The 150 offset lifts the whole trail, so the first stop sits at y = 16 design
                // units.
                y = (POS[i][1] - 150) * mScale;
                if (i == 0) {
                    linePath.moveTo(x, y);
                }
                // quadTo continues from the current point, which is this stop, so only non-last
                // stops add a segment toward the next one.
                if (i + 1 < mDataList.size()) {
                    linePath.quadTo(CENTER_POS[i][0] * mScale, (CENTER_POS[i][1] - 150) * mScale,
                            POS[i + 1][0] * mScale, (POS[i + 1][1] - 150) * mScale);
                }

                // Dot radii use Constant.SCALE_X, while positions use mScale.
                canvas.drawCircle(x, y, 8 * Constant.SCALE_X, mPointInPaint);
                canvas.drawCircle(x, y, 12 * Constant.SCALE_X, mPointOutPaint);

                // Even stops put text left of the dot, right-aligned; odd stops put it right,
                // left-aligned. Alignment is reset on the shared paints each time because the
                // previous stop changed it.
                if (i % 2 == 0) {
                    mDatePaint.setTextAlign(Paint.Align.RIGHT);
                    mEventPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(pair.first,
                            x - 15 * Constant.SCALE_X,
                            y - mDatePaint.getTextSize() / 3, mDatePaint);
                    // The text ends 30 units from the dot, and the pill spans 15 to 45 units plus
                    // the text width, leaving 15 units of padding on each side.
                    RectF rectF = new RectF(x - 45 * Constant.SCALE_X - mEventPaint.measureText(pair.second),
                            y - mEventPaint.getTextSize() / 5,
                            x - 15 * Constant.SCALE_X,
                            y + mEventPaint.getTextSize() * 2);
                    // A corner radius of half the height gives fully rounded ends.
                    canvas.drawRoundRect(rectF, rectF.height() / 2, rectF.height() / 2, mEventBgPaint);
                    canvas.drawText(pair.second, x - 30 * Constant.SCALE_X,
                            y + mEventPaint.getTextSize() * 1.3f, mEventPaint);
                } else {
                    mDatePaint.setTextAlign(Paint.Align.LEFT);
                    mEventPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(pair.first,
                            x + 15 * Constant.SCALE_X,
                            y - mDatePaint.getTextSize() / 3, mDatePaint);
                    RectF rectF = new RectF(x + 15 * Constant.SCALE_X,
                            y - mEventPaint.getTextSize() / 5,
                            x + 45 * Constant.SCALE_X + mEventPaint.measureText(pair.second),
                            y + mEventPaint.getTextSize() * 2);
                    canvas.drawRoundRect(rectF, rectF.height() / 2, rectF.height() / 2, mEventBgPaint);
                    canvas.drawText(pair.second, x + 30 * Constant.SCALE_X,
                            y + mEventPaint.getTextSize() * 1.3f, mEventPaint);
                }
                i++;
            }

            // The dashed path is stroked once after the loop, so it lies on top of the dots and
            // labels.
            canvas.drawPath(linePath, mLinePaint);
        }
    }
}
