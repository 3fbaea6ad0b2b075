/*
 * Shows rows from Cursor loaders in a RecyclerViewCursorAdapter. onCreate reads the arguments
 * written by newInstance and derives the main loader id. onActivityCreated runs createActivity,
 * which hooks the adapter to the list and starts the main loader. onLoadFinished sends the main
 * loader's cursor to loadFinish, which swaps it into the adapter and switches between list and
 * empty view. Results from any other loader id go to mCursorMap and loadOtherFinish. Extra loaders
 * from addOtherLoader need needQueryMoreCursor to return true, since only then do the maps exist.
 */
package com.tj.jinzao.base;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.tj.jinzao.common.Constant;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.Map;

/**
 * 基于Cursor的列表Fragment封装，子类需要完成
 * createCursorAdapter(),createLoader(),itemClicked
 */
public abstract class BaseCursorListFragment<T, V extends BasePresenter> extends BaseListFragment<T, V>
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The tag stored under this key is also parsed as a number to build the loader id.
     */
    protected static final String ARG_TAG_ID = "tagId";
    protected int mLoadType;
    protected String mTag;
    protected Cursor mCursor;
    protected RecyclerViewCursorAdapter mCursorAdapter;
    //用于组合加载多个Cursor
    protected Map<Integer, Cursor> mCursorMap;
    protected Map<Integer, RecyclerViewCursorAdapter> mCursorAdapterMap;

    /**
     * Writes the tag, load type and layout id into the given instance's arguments and returns it.
     * A null instance is returned unchanged.
     */
    public static BaseCursorListFragment newInstance(int loadId, String tag, int layoutResId, BaseCursorListFragment b) {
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

        mLoadType = getArguments().getInt("load_id");
        mLayoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        mTag = getArguments().getString(ARG_TAG_ID);
        // A load type of 100 with a tag that parses to 5 gives loader id 105. Fragments of one
        // type with different tags therefore use separate loaders.
        mLoaderId = mLoadType + Utils.parseInt(mTag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        createActivity();
    }

    @Override
    protected void createActivity() {
        super.createActivity();
        // The maps are created only when a subclass opts in. addOtherLoader, and onLoadFinished
        // and onLoaderReset for other ids, depend on them.
        if (needQueryMoreCursor()) {
            mCursorMap = new ArrayMap<Integer, Cursor>();
            mCursorAdapterMap = new ArrayMap<Integer, RecyclerViewCursorAdapter>();
        }
        // Relies on mCursorAdapter having been set through createAdapter before this point.
        mCursorAdapter.setRecyclerView(mListView);
        initLoader();
    }

    protected boolean needQueryMoreCursor() {
        return false;
    }

    protected abstract RecyclerViewCursorAdapter createCursorAdapter();

    protected abstract Loader<Cursor> createLoader(int id, Bundle args);

    protected abstract void itemClicked(Cursor cursor);

    protected void itemLongClicked(Cursor cursor) {
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The reference is kept so loadFinish, onDestroy and onLoaderReset can swap cursors on the
        // same adapter.
        mCursorAdapter = createCursorAdapter();
        return mCursorAdapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // itemClicked receives the shared mCursor already moved to the clicked row. Header clicks
        // are dropped.
        if (moveCursorIndex(mCursor, position, mListView.getHeaderSize())) {
            itemClicked(mCursor);
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (moveCursorIndex(mCursor, position, mListView.getHeaderSize())) {
            itemLongClicked(mCursor);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCursorAdapter != null) {
            // Swapping in null detaches the cursor from the adapter when the fragment is
            // destroyed.
            mCursorAdapter.swapCursor(null);
        }
    }

    @Override
    protected boolean hasData() {
        // Stays false until the main loader delivers a non-null cursor with at least one row.
        return mCursor != null && mCursor.getCount() > 0;
    }

    protected boolean moveCursorIndex(Cursor cursor, int pos, int headerSize) {
        int realIndex;
        // Header rows are subtracted. With 2 headers, position 5 maps to cursor row 3, and a
        // click on a header maps to no row.
        realIndex = pos - headerSize;
        if (cursor != null && realIndex >= 0 && cursor.moveToPosition(realIndex)) {
            return true;
        }

        return false;
    }

    protected void loadFinish(Cursor cursor) {
        if (cursor != null) {
            mCursorAdapter.swapCursor(cursor);
            if (cursor.getCount() == 0) {
                if (Constant.TRACE) {
                    Log.d(TAG, "loadFinish count is 0, mLoading:" + mLoading + ",mInitialize:" + mInitialize);
                }
                // The empty-data view appears only once initialised and not loading. Before that,
                // an empty cursor shows the loading state instead.
                if (!mLoading && mInitialize) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.INVISIBLE);
                    setEmptyDataView();
                } else {
                    setEmptyView(EmptyView.State.LOADING, false);
                }
            } else {
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.INVISIBLE);
                setFooterVisibility();
            }
            // A failing notify is printed and ignored, so closeRefresh still runs.
            try {
                mListView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ends the refresh indicator whether the cursor was empty or not.
            closeRefresh();
        }
    }

    protected void initLoader() {
        getLoaderManager().initLoader(mLoaderId, null, this);
    }

    /**
     * Takes any id, so extra loaders added with addOtherLoader can be restarted as well.
     */
    public void restartLoader(int loaderId) {
        try {
            getLoaderManager().restartLoader(loaderId, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = (CursorLoader) createLoader(id, args);
        if (cursorLoader != null) {
            cursorLoader.setUpdateThrottle(300);
        }
        return cursorLoader;
    }

    //增加其他的查询语句
    public void addOtherLoader(int loadId, RecyclerViewCursorAdapter adapter) {
        // Needs needQueryMoreCursor to return true, since mCursorAdapterMap is otherwise null.
        getLoaderManager().initLoader(loadId, null, this);
        mCursorAdapterMap.put(loadId, adapter);
    }

    protected void loadOtherFinish(int loadId, Cursor cursor) {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() != mLoaderId) {
            // Any id other than the main one is stored here, including a null cursor, and leaves
            // mCursor untouched.
            mCursorMap.put(loader.getId(), cursor);
            loadOtherFinish(loader.getId(), cursor);
        } else if (cursor != null) {
            mCursor = cursor;
            loadFinish(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // An extra loader with a registered adapter clears only that adapter. An unregistered id
        // falls through and clears the main adapter.
        if (loader.getId() != mLoaderId) {
            RecyclerViewCursorAdapter adapter = mCursorAdapterMap.get(loader.getId());
            if (adapter != null) {
                adapter.swapCursor(null);
                return;
            }
        }
        if (mCursorAdapter != null) {
            mCursorAdapter.swapCursor(null);
        }
    }
}
