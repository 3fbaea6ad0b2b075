/*
 * Shows a list of items as pill-shaped labels that wrap onto new lines. setLabels makes one
 * TextView per item and keeps the items in mData, in the same order as the child views, so a tap's
 * position leads back to its data. select highlights only the tapped child and reports it to the
 * listener. onMeasure and onLayout apply the same wrapping rule and must stay in step: labels go
 * left to right with a gap of mSpace, a label starts a new line when it would not fit, and lines
 * are also mSpace apart.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in wrapping lines (search history and hot keywords). A tap on a label selects
 * it (and only it) and is reported to the {@link OnLabelSelectChangeListener}.
 */
public class LabelsView extends ViewGroup {

    /**
     * Called once for each item while setLabels builds the labels, with the new label before it is
     * added, so the provider may also style it; the result becomes the label's text.
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /**
     * In this class it is only called with isSelect true, and position is the item's index in the
     * list given to setLabels.
     */
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /**
     * Gap between labels on a line and between lines, in pixels.
     */
    private final int mSpace;
    private final int mPaddingH;
    private final int mPaddingV;
    /**
     * Parallel to the child views: mData.get(position) is the data of child position; setLabels
     * rebuilds both together.
     */
    private final List<Object> mData = new ArrayList<>();
    private OnLabelSelectChangeListener mListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dp values become pixels and the cast truncates: with density 1.5, mSpace is 15,
        // mPaddingH is 18 and mPaddingV is 7 (7.5 cut down).
        float density = context.getResources().getDisplayMetrics().density;
        mSpace = (int) (10 * density);
        mPaddingH = (int) (12 * density);
        mPaddingV = (int) (5 * density);
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Views and data are cleared together so their indexes stay aligned; a null list leaves
        // the view empty.
        removeAllViews();
        mData.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            mData.add(data);
            final TextView label = new TextView(getContext());
            label.setPadding(mPaddingH, mPaddingV, mPaddingH, mPaddingV);
            label.setTextSize(13f);
            label.setTextColor(Color.parseColor("#666666"));
            label.setSingleLine(true);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F4F5F7"));
            // The radius is twice the horizontal padding, 24dp.
            background.setCornerRadius(mPaddingH * 2);
            label.setBackground(background);
            label.setText(provider.getLabelText(label, i, data));
            // The anonymous listener needs a final copy of the loop index.
            final int position = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(label, position);
                }
            });
            addView(label);
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mListener = listener;
    }

    /**
     * Every child is visited, so a label selected earlier is cleared; tapping the selected label
     * again reports it again.
     */
    private void select(TextView label, int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds as long as setLabels is the only thing that adds children.
            TextView child = (TextView) getChildAt(i);
            child.setSelected(child == label);
            child.setTextColor(child == label ? Color.parseColor("#2BB5A0") : Color.parseColor("#666666"));
        }
        if (mListener != null) {
            mListener.onLabelSelectChange(label, mData.get(position), true, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit every label stays on one line.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Measuring AT_MOST the content width caps a label longer than the row at the row's
            // width; Math.max keeps the size from going negative when the padding is wider than
            // the view.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // The lineWidth > 0 test always lets the first label of a line stay, even if it is too
            // wide. Example: content width 300, gap 30, labels 120, 120, 100: the line reaches
            // 120, then 270, and 270 + 30 + 100 > 300 moves the third to a new line.
            if (lineWidth > 0 && lineWidth + mSpace + w > contentWidth) {
                height += lineHeight + mSpace;
                widest = Math.max(widest, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpace : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line is added here; with no children width and height come out as the padding
        // only.
        height += lineHeight;
        widest = Math.max(widest, lineWidth);
        // resolveSize keeps an exact size and caps the wanted size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions are relative to this view, so the right edge is taken from its own
        // width.
        int contentRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: x past the left padding means the line already holds a
            // label.
            if (x > getPaddingLeft() && x + w > contentRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // x carries the gap after each label, so the next test counts it.
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
