/*
 * Creates one child for every adapter item at once and rebuilds them all whenever the adapter
 * reports a change. Children are laid side by side from the left padding, shifted left by mOffset.
 * Drags move them with offsetLeftAndRight without a new layout pass. Flings run through the
 * OverScroller, which computeScroll polls. mContentWidth, set in onLayout, bounds the offset
 * through maxOffset, so before the first layout the offset is held at 0.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * Horizontal list of an adapter's views (the viewer heads of the live room), scrolled by drag
 * or fling. A tap on an item is reported to the item click listener.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    /**
     * Pixels scrolled from the start, kept within 0..maxOffset by scrollToOffset.
     */
    private int mOffset;
    /**
     * Total width of the children plus horizontal padding, set in onLayout.
     */
    private int mContentWidth;

    /**
     * A change and an invalidation alike rebuild every child from the adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch down stops a running fling; returning true lets the detector see the
                // rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the current one, so dragging left
                // raises the offset.
                scrollToOffset(mOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated to match the direction of the offset, and the fling is
                // bounded by the same 0..maxOffset range.
                mScroller.fling(mOffset, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Hit-tests against the children's current bounds, which already include the
                // scroll shift. The child index doubles as the adapter position, because rebuild
                // adds exactly one child per item, in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                // A tap outside every child is not handled.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Moves the observer from the old adapter to the new one, so only the current adapter
            // triggers rebuilds.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Makes one child per item again; the views are handed back to the adapter for reuse. */
    private void rebuild() {
        // Old children are saved before removal so each can be offered as convertView to the item
        // at the same position.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        // The InLayout variants, here and in addViewInLayout with true, do not request a layout
        // for each view; a single requestLayout follows at the end.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View convert = i < old.length ? old[i] : null;
                View child = mAdapter.getView(i, convert, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // Items without layout params get content width and full height, as in
                    // generateDefaultLayoutParams.
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed width is used exactly. Otherwise the width is unconstrained, so each item
            // takes its natural width and the row can exceed the view.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec;
            // A fixed height is used exactly. MATCH_PARENT under an exact parent fills the inner
            // height, other cases are capped by it, and an unspecified parent leaves children
            // free. For example, exactly 200 px with 10 px top and bottom padding makes
            // MATCH_PARENT children 180 px.
            if (lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode != MeasureSpec.UNSPECIFIED) {
                heightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(),
                        lp.height == LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY
                                ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(widthSpec, heightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // An exact parent height is kept; otherwise the result is the tallest child plus padding,
        // limited by the spec.
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? height
                : resolveSize(maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Width takes the spec size whatever the children need.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Starts at the left padding moved left by the offset, so a scrolled row stays scrolled
        // after a new layout.
        int x = getPaddingLeft() - mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
        // Adding mOffset back gives the unscrolled width. For example, no padding, three 100 px
        // children and offset 50 leave x at 250, so the content width is 300.
        mContentWidth = x + mOffset + getPaddingRight();
        // When items are removed or the view widens, the old offset can exceed the new maximum, so
        // it is pulled back.
        if (mOffset > maxOffset()) {
            scrollToOffset(maxOffset());
        }
    }

    private int maxOffset() {
        // For example, 300 px of content in a 200 px view allows offsets 0..100; content narrower
        // than the view gives 0.
        return Math.max(0, mContentWidth - getWidth());
    }

    private void scrollToOffset(int offset) {
        int target = Math.max(0, Math.min(maxOffset(), offset));
        // Shifting the children by the difference matches what onLayout would produce without
        // running a layout pass. For example, going from offset 20 to 50 moves every child 30 px
        // left.
        int dx = mOffset - target;
        if (dx != 0) {
            mOffset = target;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollToOffset(mScroller.getCurrX());
            // Keeps requesting frames until the scroller finishes.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Item views never take the touch; this view handles scrolling and taps itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On each new touch, parents are asked not to intercept, so they do not take over the
        // horizontal drag.
        if (getParent() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The detector decides whether the event is consumed; it always takes the down because
        // onDown returns true.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params; this is the same default as in rebuild.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
