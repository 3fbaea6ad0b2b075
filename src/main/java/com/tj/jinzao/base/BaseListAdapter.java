/*
 * Base RecyclerView adapter over a CopyOnWriteArrayList held by reference, with the list as data.
 * append, insert, remove and clear change the list and send the matching item notification.
 * setData and addAll change the list without notifying, so the caller must call
 * notifyDataSetChanged. Each method except setData does nothing to the list when it is null.
 */
package com.tj.jinzao.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected CopyOnWriteArrayList<T> mData;

    public BaseListAdapter(Context context, CopyOnWriteArrayList<T> list) {
        mData = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so ids shift when items are inserted or removed.
        return position;
    }

    public void append(T data) {
        if (mData != null) {
            int position = mData.size();
            mData.add(position, data);
            notifyItemInserted(position);
        }
    }

    public void insert(T data, int position) {
        if (mData != null) {
            // The position must be between 0 and the current size, or the list's add throws.
            mData.add(position, data);
            notifyItemInserted(position);
        }
    }

    public void remove(int position) {
        // A negative position, or one at or past the end, is ignored.
        if (mData != null && position >= 0 && mData.size() > position) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public T getItem(int position) {
        // A position at or past the end, or -1, returns null.
        if (mData != null && position < mData.size() && position != -1) {
            return mData.get(position);
        }

        return null;
    }

 	/**
 	 * 请注意，里面会先清空已有数据，再添加新的列表
 	 * @param list 设置列表
 	 */

	public void setData(List<T> list) {
		// Clears the existing list in place, or creates one if none exists.
		if (mData != null) {
			mData.clear();
		} else {
			mData = new CopyOnWriteArrayList<T>();
		}

        mData.addAll(list);
	}

    public void addAll(List<T> list) {
        if (mData != null) {
            mData.addAll(list);
        }
    }

    public void clear() {
        if (mData != null) {
             // The size is read before clearing, so the removal notification covers every old
             // item, for example 0 to 4 for five items.
             int size = mData.size();
            mData.clear();
            notifyItemRangeRemoved(0, size);
        }
    }
}
