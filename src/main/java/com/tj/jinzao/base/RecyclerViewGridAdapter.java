/*
 * Wraps an inner adapter and derives the row count from its item count. Each row is a horizontal
 * LinearLayout of fixed cells, and the inner holders in those cells are created and bound through
 * the inner adapter. setItemSize and setMargin do not notify, so their values reach only rows
 * bound afterwards.
 */
package com.tj.jinzao.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tj.jinzao.widgets.MyRecyclerView;

/**
 * Shows the items of another adapter as a grid on a vertical list: each row of this adapter is a
 * horizontal line of {@code spanCount} cells, each cell holding one item of the inner adapter.
 * A tap on a cell is reported to the list's item listener with the inner item index (after the
 * header rows), so list fragments receive item positions, not row positions.
 */
public class RecyclerViewGridAdapter extends RecyclerView.Adapter<RecyclerViewGridAdapter.RowHolder> {

    private final Context mContext;
    private final int mSpanCount;
    private final RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;

    private int mItemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mItemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mLeft;
    private int mRight;
    private int mTop;
    private int mBottom;
    private int mHorizontalSpace;

    public RecyclerViewGridAdapter(Context context, int spanCount, RecyclerView.Adapter adapter) {
        mContext = context;
        // A span count below 1 is raised to 1, so the row math never divides by zero.
        mSpanCount = Math.max(1, spanCount);
        mAdapter = adapter;
        // Any change of the inner data redraws the whole grid, since one item moves every row after it.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Size of each cell in pixels.
     */
    public void setItemSize(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
    }

    /**
     * left/right: row paddings at the sides; top: space above each row; bottom: space below each
     * row; horizontalSpace: gap between two cells of a row.
     */
    public void setMargin(int left, int right, int top, int bottom, int horizontalSpace) {
        mLeft = left;
        mRight = right;
        mTop = top;
        mBottom = bottom;
        mHorizontalSpace = horizontalSpace;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The attached list is kept so cell clicks can go to its item listeners. It is cleared on
        // detach only if it is the same list.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    @Override
    public int getItemCount() {
        int count = mAdapter.getItemCount();
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last holding one
        // item.
        return (count + mSpanCount - 1) / mSpanCount;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row, mSpanCount);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RowHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Padding is set again on every bind, so a recycled row picks up the current margins.
        row.setPadding(mLeft, mTop, mRight, mBottom);
        int count = mAdapter.getItemCount();
        for (int column = 0; column < mSpanCount; column++) {
            FrameLayout cell = holder.cells[column];
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
            // Only cells after the first get the gap, so a row of n cells has n − 1 gaps.
            params.leftMargin = column == 0 ? 0 : mHorizontalSpace;
            cell.setLayoutParams(params);

            // Maps row and column to an inner index: row 2, column 1 with 3 columns gives 2 * 3 +
            // 1 = 7.
            final int index = position * mSpanCount + column;
            if (index >= count) {
                // Empty cells keep their room so the last row stays aligned.
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            int type = mAdapter.getItemViewType(index);
            RecyclerView.ViewHolder inner = holder.inner[column];
            // Each cell keeps its inner holder and reuses it while the item type stays the same. A
            // new type replaces it, so a cell always holds a single view from the inner adapter.
            if (inner == null || inner.getItemViewType() != type) {
                cell.removeAllViews();
                // The cell is passed as parent, so inner layouts inflate with FrameLayout params
                // from the cell.
                inner = mAdapter.createViewHolder(cell, type);
                holder.inner[column] = inner;
                cell.addView(inner.itemView);
            }
            // bindViewHolder is RecyclerView's public wrapper, which also records the position on
            // the inner holder.
            mAdapter.bindViewHolder(inner, index);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRecyclerView instanceof MyRecyclerView) {
                        MyRecyclerView list = (MyRecyclerView) mRecyclerView;
                        // Adding the header size turns the inner index into the list position
                        // MyRecyclerView expects: with one header, item 7 is reported as 8.
                        list.dispatchItemClick(v, list.getHeaderSize() + index);
                    }
                }
            });
            cell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mRecyclerView instanceof MyRecyclerView) {
                        MyRecyclerView list = (MyRecyclerView) mRecyclerView;
                        // The result of dispatchItemLongClick decides whether the long press is
                        // consumed; without a MyRecyclerView it is not.
                        return list.dispatchItemLongClick(v, list.getHeaderSize() + index);
                    }
                    return false;
                }
            });
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final FrameLayout[] cells;
        final RecyclerView.ViewHolder[] inner;

        RowHolder(LinearLayout row, int spanCount) {
            super(row);
            // Each holder gets as many cells as the span count, created once. Every cell starts
            // without an inner holder until its first bind.
            cells = new FrameLayout[spanCount];
            inner = new RecyclerView.ViewHolder[spanCount];
            for (int i = 0; i < spanCount; i++) {
                cells[i] = new FrameLayout(row.getContext());
                row.addView(cells[i]);
            }
        }
    }
}
