package com.tj.jinzao.base;

import android.view.View;

/**
 * Holder of the row click contract of the lists. A {@link com.tj.jinzao.widgets.MyRecyclerView}
 * reports taps on its rows to an {@link OnItemClickListener}; positions count the header rows.
 */
public final class RecyclerViewAdapter {

    private RecyclerViewAdapter() {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
