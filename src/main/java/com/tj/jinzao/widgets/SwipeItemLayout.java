/*
 * Lays out a list row as its content at full width followed by a line of menu buttons, and scrolls
 * the row sideways to reveal the buttons. The nested OnSwipeItemTouchListener, added to a
 * RecyclerView, reads the touches and moves rows through the package-private dragBy, smoothTo and
 * close. It also remembers which row is open. Row state is held only in the view's own scroll
 * offset: zero is closed and getMenuWidth() is fully open. The Scroller animates between those two
 * ends.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row that slides left to show buttons. The first child is the row content and fills the
 * width; the other children are the menu buttons, laid out after it in a line and shown when the
 * row is swiped. The swiping is done by {@link OnSwipeItemTouchListener} added to the list.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Drives the open and close animation; computeScroll reads its position on each frame.
     */
    private final Scroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /**
     * Children must carry MarginLayoutParams because onMeasure measures the content with
     * measureChildWithMargins.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row always takes the width size from the spec, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is measured at exactly the row width less its margins, and its height
            // becomes the row height.
            measureChildWithMargins(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, heightMeasureSpec, 0);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A button with a fixed positive width keeps it. MATCH_PARENT and WRAP_CONTENT, being
            // negative, fall through to an unspecified spec, so the button takes its natural
            // width.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Each button is forced to the content's height so that the buttons line up with the
            // row.
            menu.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // With no children the row measures zero high.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content spans the whole row, so the buttons start just past its right edge and
            // are visible only once the row is scrolled.
            int w = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(x, 0, x + w, child.getMeasuredHeight());
            x += w;
        }
        // If the buttons got narrower, for example when one is set GONE, the scroll is pulled back
        // so that the row does not show blank space past the last button.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /** Total width of the menu buttons. */
    int getMenuWidth() {
        // Sums the measured widths of the visible children after the first. It therefore depends
        // on a measure pass having run, and it is 0 for a row with no buttons.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                width += getChildAt(i).getMeasuredWidth();
            }
        }
        return width;
    }

    /**
     * Any partial scroll counts as open, including a row still animating shut.
     */
    boolean isOpen() {
        return getScrollX() > 0;
    }

    void dragBy(float dx) {
        // Positive dx opens the row. The result is clamped to the range from 0 to the menu width;
        // for example, at scroll 280 with a 300 px menu, dx 50 stops at 300.
        int x = (int) Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    void smoothTo(boolean open) {
        // Stops any running animation so that two scrolls never compete for the offset.
        mScroller.forceFinished(true);
        int target = open ? getMenuWidth() : 0;
        // Animates from the current offset to the target over 200 ms; for example, from 120 to a
        // 300 px open position it runs a distance of 180.
        mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
        postInvalidateOnAnimation();
    }

    void close() {
        smoothTo(false);
    }

    /**
     * Called on each frame while the Scroller runs; each step schedules the next frame until the
     * animation ends.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A row attached again starts closed with no animation pending.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /**
     * Swipes {@link SwipeItemLayout} rows of a RecyclerView: a horizontal drag on a row opens or
     * closes its menu, and a touch anywhere while a row is open closes it (a touch on the open
     * row's buttons still reaches them).
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * The distance a finger must travel before a move counts as a swipe rather than a tap.
         */
        private final int mTouchSlop;
        /**
         * The row left open by the last swipe. A touch elsewhere closes it.
         */
        private SwipeItemLayout mOpenItem;
        /**
         * The swipeable row under the current gesture's down event, or null.
         */
        private SwipeItemLayout mTouchItem;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        /**
         * Set once the gesture is taken as a horizontal swipe. From then on, onTouchEvent moves
         * the row.
         */
        private boolean mDragging;
        /**
         * Set when the down event only closed an open row. onTouchEvent then ignores that gesture.
         */
        private boolean mBlocking;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // Each gesture starts fresh, so state left over from an earlier gesture cannot
                    // leak into this one.
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    mBlocking = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouchItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (mOpenItem != null && mOpenItem.isOpen()) {
                        // The buttons occupy the last scrollX pixels of the row. For example, with
                        // a 1080 px row scrolled by 300, a touch at 780 or more in row coordinates
                        // is on a button and passes through.
                        boolean onMenu = mTouchItem == mOpenItem
                                && e.getX() - mOpenItem.getLeft() >= mOpenItem.getWidth() - mOpenItem.getScrollX();
                        if (!onMenu) {
                            // First touch after a row was opened only closes it.
                            mOpenItem.close();
                            mOpenItem = null;
                            // Returning true takes the whole gesture away from the list's
                            // children, so the touch that closes a row does not also click it.
                            mBlocking = true;
                            return true;
                        }
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    // After a swipe has started, keep claiming the events. Touches that did not
                    // start on a swipeable row are never claimed.
                    if (mTouchItem == null || mDragging) {
                        return mDragging;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    // The drag must pass the slop and be more horizontal than vertical. Otherwise
                    // vertical scrolling stays with the RecyclerView.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        mLastX = e.getX();
                        // Stops the RecyclerView's parent from taking the gesture while the row is
                        // swiped.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every event of a gesture that only closed a row is dropped here.
            if (mBlocking) {
                return;
            }
            if (!mDragging || mTouchItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left lowers x, which gives a positive delta and opens the
                    // row. For example, going from 500 to 480 scrolls the row 20 px further open.
                    mTouchItem.dragBy(mLastX - e.getX());
                    mLastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The row opens only past half of the menu width. With a 300 px menu, a scroll
                    // of 160 opens it and a scroll of 150 closes it, because the test is strict.
                    boolean open = mTouchItem.getScrollX() > mTouchItem.getMenuWidth() / 2;
                    mTouchItem.smoothTo(open);
                    // The row is remembered so that the next touch outside its buttons closes it.
                    mOpenItem = open ? mTouchItem : null;
                    mDragging = false;
                    break;
                default:
                    break;
            }
        }

        /**
         * Left empty: requests from children to stop interception do not change the swipe state.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
