/*
 * Base list fragment backed by an in-memory CopyOnWriteArrayList instead of a cursor. onCreate
 * makes an empty mData. onActivityCreated calls the subclass's initData to fill it and then
 * refreshes the adapter. Clicks subtract the header rows to find the data index and pass that item
 * to itemClicked or itemLongClicked.
 */
package com.tj.jinzao.base;

import android.os.Bundle;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基于数据列表的列表Fragment封装，子类需要完成
 * initData(),itemClicked
 */
public abstract class BaseDataListFragment<T, V extends BasePresenter, TH> extends BaseListFragment<T, V> {

    protected static final String ARG_TAG_ID = "tagId";
    protected String mTag;
    protected CopyOnWriteArrayList<TH> mData;

    /**
     * Fills the given instance's arguments the same way as the cursor-based list fragment and
     * returns it. A null instance passes through.
     */
    public static BaseDataListFragment newInstance(int loadId, String tag, int layoutResId, BaseDataListFragment b) {
        Bundle args;
        if (b != null) {
            args = new Bundle(3);
            args.putString(ARG_TAG_ID, tag);
            args.putInt("load_id", loadId);
            args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
            b.setArguments(args);
        }
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTag = getArguments().getString(ARG_TAG_ID);
        // A fresh empty list on every onCreate, so initData always starts from nothing.
        mData = new CopyOnWriteArrayList<TH>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // A missing adapter or a failing notify is silently ignored.
        try {
            mListView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    protected abstract void initData();

    protected abstract void itemClicked(int pos, TH itemData);

    protected void itemLongClicked(int pos, TH itemData) {
    }

    @Override
    protected boolean hasData() {
        return mData != null && mData.size() > 0;
    }

    @Override
    public void onItemClick(View view, int position) {
        int index = getDataIndex(position, mListView.getHeaderSize());
        if (index != -1) {
            itemClicked(index, mData.get(index));
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        int index = getDataIndex(position, mListView.getHeaderSize());
        if (index != -1) {
            itemLongClicked(index, mData.get(index));
        }
    }

    protected void showListView() {
        // Shows the list when mData has items, otherwise the empty-data view. Either way it then
        // refreshes the adapter.
        if (mData.size() != 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            setEmptyDataView();
        }
        mListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * With 1 header and 3 items, position 0 gives -1 and position 1 gives 0. Position 3 gives 2,
     * and position 4 gives -1 because 3 is past the last index.
     */
    protected int getDataIndex(int pos, int headerSize) {
        pos -= headerSize;
        if (mData != null && pos >= 0 && pos <= mData.size() - 1) {
            return pos;
        }
        return -1;
    }
}
