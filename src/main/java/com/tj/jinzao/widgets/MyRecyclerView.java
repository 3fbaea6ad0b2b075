/*
 * Adds header rows, foot rows and row taps to a RecyclerView. WrapAdapter puts the header views,
 * the given adapter's rows and the foot views in one list; header and foot rows are empty
 * FrameLayout holders that receive the stored view when bound, and an observer passes the inner
 * adapter's changes on, moved down by the number of headers. Every touch event goes through a
 * GestureDetector before normal dispatch. A single tap or long press finds the row under the
 * point, skips it when a view on the touched path handles clicks itself or when it is a grid row,
 * and reports the wrapper position to the listener.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tj.jinzao.base.RecyclerViewAdapter;
import com.tj.jinzao.base.RecyclerViewGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and foot views and a row click listener.
 * <p>
 * Header and foot views may be added before or after the adapter is set; the adapter given to
 * {@link #setAdapter} is shown between them, and {@link #getAdapter()} returns the combined
 * adapter, so positions (and the positions given to the listener) count the header rows first.
 * A tap on a row is reported unless a view inside the row handles the click itself.
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * Header index i is shown at position i with view type TYPE_HEADER - i.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    /**
     * Foot index j follows the data rows and has view type TYPE_FOOT - j.
     */
    private final List<View> mFootViews = new ArrayList<>();
    private RecyclerViewAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Null until setAdapter gets a non-null adapter; each setAdapter call builds a new one.
     */
    private WrapAdapter mWrapAdapter;
    private GestureDetector mGestureDetector;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The detector only sees the events passed to it in dispatchTouchEvent.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && !handledInside(child, e, false)) {
                    // The position counts header rows; NO_POSITION means the row is no longer in
                    // the adapter.
                    int position = getChildAdapterPosition(child);
                    if (position != NO_POSITION && !isGridRow(position)) {
                        dispatchItemClick(child, position);
                    }
                }
                // dispatchTouchEvent ignores the detector's result, so this value does not change
                // dispatch.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                // For a long press a view inside the row counts as handling it when it is
                // long-clickable.
                if (child != null && !handledInside(child, e, true)) {
                    int position = getChildAdapterPosition(child);
                    if (position != NO_POSITION && !isGridRow(position)) {
                        dispatchItemLongClick(child, position);
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(RecyclerViewAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getHeaderSize() {
        return mHeaderViews.size();
    }

    /**
     * Adding a header shifts every later position, so a full refresh follows; before an adapter is
     * set there is nothing to notify, as the wrapper reads the lists when asked.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reports a click on the item at the given position (header rows included).
     */
    public void dispatchItemClick(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
        }
    }

    /**
     * The result tells whether a listener received the long click; onLongPress does not use it.
     */
    public boolean dispatchItemLongClick(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemLongClick(view, position);
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering the old wrapper's observer stops it passing on changes of the old adapter;
        // header and foot views are kept for the next adapter.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
            mWrapAdapter = null;
        }
        if (adapter != null) {
            mWrapAdapter = new WrapAdapter(adapter);
        }
        // The RecyclerView holds the wrapper, so getAdapter returns it and positions include the
        // headers.
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, also those a child consumes, and normal dispatch always
        // follows.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when a view inside the row (the row itself included) under the touch point has its
     * own click (or long click) handling, so the row listener must stay quiet.
     */
    private boolean handledInside(View row, MotionEvent e, boolean longClick) {
        // Moves the touch point into the row's own coordinates; translation is subtracted so rows
        // being animated are hit right. Example: touch x 150, row left 20, no translation gives x
        // 130.
        float x = e.getX() - row.getLeft() - row.getTranslationX();
        float y = e.getY() - row.getTop() - row.getTranslationY();
        View view = row;
        while (true) {
            // The row itself is checked first, so a row with its own click listener suppresses the
            // report.
            if (longClick ? view.isLongClickable() : view.hasOnClickListeners()) {
                return true;
            }
            if (!(view instanceof ViewGroup)) {
                return false;
            }
            ViewGroup group = (ViewGroup) view;
            View hit = null;
            // Children are scanned from last to first, so the one drawn on top wins where children
            // overlap.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                // Into the child's coordinates: add the group's scroll, subtract the child's left
                // and translation. Example: x 130, no scroll, child left 100 gives 30, a hit if
                // the child is wider than 30.
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    hit = child;
                    x = cx;
                    y = cy;
                    break;
                }
            }
            // The point is over no child of this group, so nothing below handles the tap.
            if (hit == null) {
                return false;
            }
            // Descends one level; the loop ends at a view with no children or where the point
            // misses every child.
            view = hit;
        }
    }

    /**
     * Rows of a {@link RecyclerViewGridAdapter} hold several items; their cells report the taps.
     */
    private boolean isGridRow(int position) {
        // Only the inner adapter's rows can be grid rows; header and foot positions never are.
        return mWrapAdapter != null && mWrapAdapter.mAdapter instanceof RecyclerViewGridAdapter
                && position >= mHeaderViews.size()
                && position < mHeaderViews.size() + mWrapAdapter.mAdapter.getItemCount();
    }

    /**
     * Header types run from -1000 down to -99999 and foot types from -100000 down, so up to 99000
     * headers fit before the ranges meet.
     */
    private static boolean isHeaderType(int viewType) {
        return viewType <= WrapAdapter.TYPE_HEADER && viewType > WrapAdapter.TYPE_FOOT;
    }

    /**
     * Header rows, then the data adapter's rows, then the foot rows. Changes of the data adapter
     * are passed on with the header offset.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * Any view type at or below this is taken as a header or foot in onCreateViewHolder, so
         * the inner adapter's view types must be above it.
         */
        static final int TYPE_HEADER = -1000;
        static final int TYPE_FOOT = -100000;

        private final Adapter mAdapter;
        /**
         * Range changes are moved by the header count: with one header, an insert of 2 items at
         * inner position 0 becomes an insert at 1.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderSize(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderSize(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderSize(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderSize(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is passed on as a full refresh.
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // setHasStableIds throws once an adapter has observers; here the wrapper is new and
            // not yet given to the RecyclerView.
            setHasStableIds(adapter.hasStableIds());
            // release removes this observer again when the wrapper is replaced.
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mAdapter.getItemCount() + mFootViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            if (position < headers) {
                // With 2 headers, positions 0 and 1 get types -1000 and -1001.
                return TYPE_HEADER - position;
            }
            int data = mAdapter.getItemCount();
            if (position < headers + data) {
                return mAdapter.getItemViewType(position - headers);
            }
            // With 2 headers and 5 data rows, position 8 is foot index 1, type -100001.
            return TYPE_FOOT - (position - headers - data);
        }

        @Override
        public long getItemId(int position) {
            int headers = mHeaderViews.size();
            int data = mAdapter.getItemCount();
            if (position >= headers && position < headers + data) {
                return mAdapter.getItemId(position - headers);
            }
            // Header and foot rows use their view type as id, a distinct negative number for each
            // of them.
            return getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Headers and feet share empty frames; the real view is put in at bind time, so a
            // holder can be reused for another header or foot.
            if (viewType <= TYPE_HEADER) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FixedHolder(frame);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                int viewType = getItemViewType(position);
                // The index comes back from the type: -1001 is header 1, -100001 is foot 1.
                View view = isHeaderType(viewType) ? mHeaderViews.get(TYPE_HEADER - viewType)
                        : mFootViews.get(TYPE_FOOT - viewType);
                FrameLayout frame = (FrameLayout) holder.itemView;
                // A view can have only one parent, so it is taken out of its previous frame before
                // it is added; it is left alone when already in this frame.
                if (view.getParent() != frame) {
                    frame.removeAllViews();
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    frame.addView(view);
                }
                ViewGroup.LayoutParams lp = frame.getLayoutParams();
                // In a staggered grid a header or foot spans the full width.
                if (lp instanceof android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) {
                    ((android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                return;
            }
            // The inner adapter gets its own position, without the header rows.
            mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FixedHolder) {
                // Header and foot rows ignore payloads and bind in full.
                onBindViewHolder(holder, position);
                return;
            }
            mAdapter.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            // Fixed holders were not made by the inner adapter, so its holder callbacks never
            // receive them.
            if (!(holder instanceof FixedHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The inner adapter is told which RecyclerView shows it.
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Marks the holders of header and foot rows.
     */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
