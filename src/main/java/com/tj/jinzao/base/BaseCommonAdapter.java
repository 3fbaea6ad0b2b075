/*
 * Gives a classic list adapter over a List of items, held as passed. The subclass creates a row
 * view in getConvertView and fills it in bindViewData. getView calls getConvertView only when
 * there is no recycled view, and calls bindViewData for every row it returns.
 */
package com.tj.jinzao.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseCommonAdapter<T> extends BaseAdapter {
    /**
     * Built once from the context in the constructor, so subclasses can inflate rows in
     * getConvertView without looking up an inflater each time.
     */
    protected final LayoutInflater mInflater;
    protected int mItemLayoutId;
    protected Context mContext;
    /**
     * Kept as the reference passed in. Later changes to that list show up after
     * notifyDataSetChanged.
     */
    protected List<T> mList;
    protected int mImageWidth;
    protected int mImageHeight;

    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public int mWidth ;
    public int mHeight;
    protected int mLoadingBitmapResId;

    public BaseCommonAdapter(Context context, List<T> list, int itemLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        this.mItemLayoutId = itemLayoutId;
    }

    public final int getWidth() {
        return mWidth;
    }

    public final int getHeight() {
        return mHeight;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null list reports zero rows instead of throwing.
        if (mList != null) {
            count = mList.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        Object o = null;
        // A null list or an out-of-range position yields null rather than an exception.
        if (mList != null && position < mList.size() && position > -1) {
            o = mList.get(position);
        }

        return o;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view skips inflation but is still bound below, so it never keeps the previous
        // row's data.
        if (convertView == null) {
            convertView = getConvertView(position);
        }

        bindViewData(convertView, position);

        return convertView;
    }

    protected abstract void bindViewData(View convertView, int position);

    protected abstract View getConvertView(int position);
}
