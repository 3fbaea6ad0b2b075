package com.tj.jinzao.base;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import com.tj.jinzao.widgets.MyRecyclerView;

/**
 * RecyclerView adapter over a Cursor. Subclasses bind one row from the cursor, which is already
 * moved to the row's position.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected Cursor mCursor;
    protected MyRecyclerView mRecyclerView;

    public RecyclerViewCursorAdapter(Context context, Cursor cursor) {
        mContext = context;
        mCursor = cursor;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Puts in a new cursor (null allowed) and returns the old one without closing it; the
     * loader that made it owns it.
     */
    public Cursor swapCursor(Cursor cursor) {
        if (cursor == mCursor) {
            return null;
        }
        Cursor old = mCursor;
        mCursor = cursor;
        notifyDataSetChanged();
        return old;
    }

    @Override
    public int getItemCount() {
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (mCursor != null && !mCursor.isClosed() && mCursor.moveToPosition(position)) {
            onBindViewHolder(holder, mCursor);
        }
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);
}
