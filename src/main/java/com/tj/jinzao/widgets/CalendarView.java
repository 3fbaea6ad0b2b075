/*
 * Lays out the current month as a grid of 7 columns. Row 0 holds the week-day names starting on
 * Sunday, and each later row is one week. Both onMeasure and onDraw read the month from
 * Calendar.getInstance, so the grid follows the device clock each time it is measured or drawn. A
 * day that is signed is filled even when it is today, and the outline appears only on an unsigned
 * today.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Calendar of the current month on the sign-in page: a week-day header and one cell per day.
 * Days given to {@link #setSignDate(List)} (day numbers like "5") are marked as signed; today is
 * outlined.
 */
public class CalendarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSignPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTodayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Day numbers of the shown month. Only contains is used, so duplicates or out-of-range numbers
     * are harmless.
     */
    private final List<Integer> mSignDays = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are dp times density; for example, 14 dp text is 28 px at density 2.
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(14 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSignPaint.setColor(Color.parseColor("#2BB5A0"));
        mTodayPaint.setColor(Color.parseColor("#2BB5A0"));
        mTodayPaint.setStyle(Paint.Style.STROKE);
        mTodayPaint.setStrokeWidth(mDensity);
    }

    public void setSignDate(List<String> days) {
        mSignDays.clear();
        if (days != null) {
            for (String day : days) {
                try {
                    // A null entry throws on trim and is caught like a bad number, so null and
                    // non-numeric entries are both skipped.
                    mSignDays.add(Integer.parseInt(day.trim()));
                } catch (Exception e) {
                    // not a day number
                }
            }
        }
        invalidate();
    }

    public void onDestroy() {
        mSignDays.clear();
    }

    /** Rows of day cells this month needs, plus the header row. */
    private int getRowCount() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so offset is the number of empty cells before
        // day 1 in a Sunday-first row.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // This is the ceiling of (offset + days) / 7. A 31-day month starting on Saturday has
        // offset 6, and (6 + 31 + 6) / 7 gives 6 week rows, plus 1 header row for 7.
        return (offset + days + 6) / 7 + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 40 dp per row is the wanted height, and resolveSize lets an EXACTLY spec or a smaller
        // AT_MOST spec override it. Width always takes the size of the given spec.
        int height = resolveSize((int) (getRowCount() * 40 * mDensity), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        // Rows split the padded height evenly, so a forced height stretches or squeezes every row
        // alike.
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) getRowCount();
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Half of -(ascent + descent) moves the baseline so the text sits vertically centred on
        // cy.
        float textOffset = -(metrics.ascent + metrics.descent) / 2f;
        // A radius of 0.38 of the smaller cell side keeps the circles of neighbouring cells apart.
        float radius = Math.min(cellWidth, cellHeight) * 0.38f;

        mTextPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            canvas.drawText(WEEK[i], cx, getPaddingTop() + cellHeight / 2f + textOffset, mTextPaint);
        }
        for (int day = 1; day <= days; day++) {
            // index counts cells from the top-left day cell: index % 7 is the column, and index /
            // 7 + 1.5 skips the header and centres the day in its row. For offset 3 and day 5,
            // index is 7, the column is 0, and cy lies 2.5 cell heights below the top padding.
            int index = offset + day - 1;
            float cx = getPaddingLeft() + cellWidth * (index % 7 + 0.5f);
            float cy = getPaddingTop() + cellHeight * (index / 7 + 1.5f);
            boolean signed = mSignDays.contains(day);
            if (signed) {
                canvas.drawCircle(cx, cy, radius, mSignPaint);
            } else if (day == today) {
                canvas.drawCircle(cx, cy, radius, mTodayPaint);
            }
            // The text paint is shared with the header, so its colour is set again for every cell.
            mTextPaint.setColor(signed ? Color.WHITE : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, mTextPaint);
        }
    }
}
