/*
 * Base RecyclerView adapter that holds an Article list and a Context and offers helpers to append,
 * insert, remove, read, replace and clear items. Subclasses supply the view holders and binding.
 * Single-item changes send RecyclerView change notifications; setData and addAll do not.
 */
package com.tj.jinzao.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.tj.jinzao.model.Article;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseList_Adapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<Article> mData;

    /**
     * Stores the caller's list itself, so changes made here and by the caller affect the same
     * list.
     */
    public BaseList_Adapter(Context context, List<Article> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public void append(Article item) {
        if (mData != null) {
            int position = mData.size();
            mData.add(position, item);
            notifyItemInserted(position);
        }
    }

    public void insert(Article item, int position) {
        if (mData != null) {
            mData.add(position, item);
            notifyItemInserted(position);
        }
    }

    public void remove(int position) {
        if ((mData != null) && (position >= 0) && (mData.size() > position)) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Article getItem(int position) {
        // Returns null when the list is null, the position is past the end, or it is -1
        // (RecyclerView.NO_POSITION).
        if ((mData != null) && (position < mData.size()) && position != -1) {
            return mData.get(position);
        } else {
            return null;
        }
    }

    /**
     * Clears the list in place and copies the new items into it, with no change notification, so
     * the caller must notify.
     */
    public void setData(List<Article> data) {
        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
    }

    /**
     * Ignored when the list is null, and sends no change notification.
     */
    public void addAll(List<Article> data) {
        if (mData != null) {
            mData.addAll(data);
        }
    }

    public void clear() {
        if (mData != null) {
            int itemCount = mData.size();
            mData.clear();
            // Uses the count taken before clearing so the removed range is correct.
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items move.
        return position;
    }
}
