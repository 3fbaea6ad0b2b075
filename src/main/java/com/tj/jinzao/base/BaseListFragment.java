/*
 * Drives a paged RecyclerView list for a presenter. onCreate reads the layout id and loader id
 * from the arguments, onCreateView finds the list, refresh layout, empty view and top button and
 * adds the listeners, and onActivityCreated attaches the adapter from createAdapter. Every load
 * goes through loadData: it sets mPageNo, asks canRequest whether the cached data is stale, and
 * then either calls the subclass's requestData or restores the stored page. The presenter reports
 * back through onRequestSuccess or onRequestError, and a successful resolveData stores the request
 * time and page in preferences under keys that end with mLoaderId.
 */
package com.tj.jinzao.base;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tj.jinzao.R;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.utils.NetUtils;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.EmptyView;
import com.tj.jinzao.widgets.MyRecyclerView;

/**
 * Fragment基类
 */
public abstract class BaseListFragment<T, V extends BasePresenter> extends BaseFragment<V> implements RecyclerViewAdapter.OnItemClickListener, IBaseView<T> {
    /**
     * Page size. setFooterVisibility treats an item count that is an exact nonzero multiple of
     * this as a sign that more pages may exist.
     */
    public static int ITEMS_NUM_PER_PAGE = 20;
    /**
     * Argument key for the loader id, which is appended to the preference keys so each list keeps
     * its own last request time and page.
     */
    protected static final String ARG_LOAD_ID = "load_id";
    public View view;
    protected MyRecyclerView mListView;
    protected EmptyView mEmptyView;
    protected View mTopView;
    protected SwipeRefreshLayout mRefreshLayout;
    protected LinearLayoutManager mLayoutManager;
    protected int mLoaderId;
    /**
     * Current page, starting at 1: refresh resets it to 1, load-more adds 1, and a failed
     * load-more takes the 1 back off.
     */
    protected int mPageNo = 1;
    /**
     * Total page count. The scroll listener loads more only while mPageNo < mPageNum, so while
     * this stays 1 no further pages load.
     */
    protected int mPageNum = 1;

    /**
     * Last visible position, written by both scroll callbacks and compared with the adapter's item
     * count to detect the end of the list.
     */
    private int mLastVisibleItem = 0;
    /**
     * True after any onScrolled with dy >= 0 and cleared when a drag starts; setTopRefresh runs
     * only while it is false.
     */
    private boolean isTopUp;
    /**
     * Marks the request in flight as a load-more, so onRequestError knows to undo the page
     * increment.
     */
    private boolean mLoadingMore;

    protected RecyclerView.Adapter mAdapter;

    /**
     * Set by the first loadData, so onResume starts a load on its own only once.
     */
    protected boolean mInitialize = false;
    protected boolean mLoading = false;
    /**
     * When true, onScrolled toggles mTopView, which must then exist, because that call has no null
     * check.
     */
    protected boolean mMoveTop = false;
    /**
     * When false, onResume starts no load and the subclass must call loadData itself.
     */
    protected boolean mRequestAuto = true;
    /**
     * Recomputed by setFooterVisibility and checked by the scroll listener both to load more and
     * to show the no-more toast.
     */
    protected boolean mCanLoadMore = true;

    /**
     * Image resources passed to the empty view. Both stay 0 until the setters below are called.
     */
    private int mEmptyNetErrorRes;
    private int mEmptyImageRes;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must not be null here. A missing key yields 0.
        mLayoutResId = getArguments().getInt("layoutResId");
        mLoaderId = getArguments().getInt(ARG_LOAD_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base class gives no view, nothing else is wired.
        view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            return null;
        }

        // The layout must contain my_list; the other views are optional and null-checked, but
        // mListView is used without a check.
        mListView = (MyRecyclerView) view.findViewById(R.id.my_list);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.my_refresh_layout);

        mLayoutManager = getLayoutManager();
        mListView.setLayoutManager(mLayoutManager);

        mTopView = view.findViewById(R.id.top_view);
        if (mTopView != null) {
            mTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListView != null) {
                        mListView.smoothScrollToPosition(0);
                    }
                }
            });
        }

        mEmptyView = (EmptyView) view.findViewById(R.id.empty_view);
        if (mEmptyView != null) {
            mEmptyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps do nothing while the view shows LOADING or NO_DATA. In any other state,
                    // such as a network error, a tap retries with a refresh, but only when
                    // connected.
                    if (mEmptyView != null
                            && (mEmptyView.getState() == EmptyView.State.LOADING || mEmptyView
                            .getState() == EmptyView.State.NO_DATA)) {
                        return;
                    }
                    if (NetUtils.isConnected(getActivity())) {
                        setEmptyView(EmptyView.State.LOADING, true);
                        loadData(true, false);
                    }
                }
            });
        }

        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    refresh();
                }
            });
            mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        }

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses completely visible positions here, overwriting the partly visible value set
                // in onScrolled.
                mLastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
                int firstPos = mLayoutManager.findFirstCompletelyVisibleItemPosition();

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isTopUp = false;
                }
                // Calls setTopRefresh when the list cannot scroll up, the first item is fully
                // visible, scrolling has stopped, and the last scroll moved toward the top or none
                // happened after the drag began.
                if (!recyclerView.canScrollVertically(-1) && firstPos == 0 && newState == RecyclerView.SCROLL_STATE_IDLE && !isTopUp)
                {
                    setTopRefresh();
                    Log.d("baseactivity", "canScrollVertically");
                }
                // Example: with 20 items the last fully visible position 19 gives 19 + 1 == 20,
                // and with mPageNo 1 < mPageNum 3 page 2 is requested.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (mCanLoadMore) && canLoadMoreItems()
                        && mLastVisibleItem + 1 == mListView.getAdapter().getItemCount()
                        && mPageNo < mPageNum) {
                    loadMoreItems();
                } else {
                    // Shows the no-more toast only when the list is scrolled away from the top,
                    // can't scroll further down, rests on its last item, and mCanLoadMore is
                    // false.
                    if (recyclerView.computeVerticalScrollOffset() > 0 && !recyclerView.canScrollVertically(1)
                            && newState == RecyclerView.SCROLL_STATE_IDLE
                            && mLastVisibleItem + 1 == mListView.getAdapter().getItemCount()
                            && !mCanLoadMore) {
                        ToastUtils.showToast(mContext, "没有更多了");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 or more means the list moved toward its end, or not at all.
                isTopUp = dy >= 0;
                if (mMoveTop) {
                    int firstPos = mLayoutManager.findFirstVisibleItemPosition();
                    // The top button stays hidden while any of the first three items is visible.
                    if (firstPos <= 2) {
                        mTopView.setVisibility(View.INVISIBLE);
                    } else {
                        mTopView.setVisibility(View.VISIBLE);
                    }
                }
                mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Subclass hook, called after this listener's own state is updated.
                onScroll(recyclerView, dx, dy);
            }
        });
        mListView.setOnItemClickListener(this);
        createView(inflater, view);

        return view;
    }

    protected void setRefreshEnable(boolean enable) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(enable);
        }
    }

    protected LinearLayoutManager getLayoutManager() {
        // This local hides the field. onCreateView stores the returned manager in the field.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return mLayoutManager;
    }

    protected void setTopEnable(boolean enable) {
        mMoveTop = enable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListView != null) {
            // Detaches the adapter so the adapter no longer holds the list view.
            mListView.setAdapter(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        createActivity();
    }

    /**
     * 子类Fragment必须重写
     */
    protected abstract void createView(LayoutInflater inflater, View view);

    protected void createActivity() {
        // The adapter is made once and kept across view recreation. It is set on the list every
        // time because a new list view has no adapter.
        if (mAdapter == null) {
            mAdapter = createAdapter();
            mListView.setOnItemClickListener(this);
        }
        mListView.setAdapter(mAdapter);
    }

    /**
     * 子类Fragment必须重写
     * 创建列表适配器
     */
    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * 是否允许加载更多
     */
    protected boolean canLoadMoreItems() {
        return true;
    }

    public boolean hasMoreItems() {
        return mCanLoadMore;
    }

    protected void setFooterVisibility() {
        // Example: 40 items gives 40 % 20 == 0, so more may load; 37 items or 0 items turn loading
        // more off.
        if (mAdapter.getItemCount() != 0 && (mAdapter.getItemCount() % ITEMS_NUM_PER_PAGE == 0) && canLoadMoreItems()) {
            mCanLoadMore = true;
        } else {
            mCanLoadMore = false;
        }
        if (Constant.TRACE) {
            Log.i("Lib.Fragment",
                    "Footer visible: " + ", " + "mPageNo:" + mPageNo + ", size:" + mListView.getAdapter().getItemCount() + ",mCanLoadMore:" + canLoadMoreItems());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads. Later loads come from refresh, load-more or a subclass.
        if (!mInitialize && mRequestAuto) {
            loadData(false, false);
        }
    }

    protected void setEmptyView(EmptyView.State state, boolean relayout) {
        // If the empty view isn't found yet, this retries once after 2 seconds with relayout
        // false, so there is no second retry. The Handler runs on the calling thread's looper.
        if (mEmptyView == null && relayout) {
            final EmptyView.State myState = state;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    setEmptyView(myState, false);
                }

            }, 2000);
        } else if (mEmptyView != null) {
            try {
                // A list that has items never shows the empty view. Without an adapter the
                // NullPointerException is swallowed and the empty state is shown.
                int size = mListView.getAdapter().getItemCount();
                if (size > 0) {
                    return;
                }
            } catch (NullPointerException npe) {
            }
            // NO_DATA while offline is shown as NETWORK_ERROR. This branch leaves the visibility
            // of both views unchanged.
            if ((EmptyView.State.NO_DATA == state && !NetUtils.isConnected(getActivity()))) {
                mEmptyView.setState(EmptyView.State.NETWORK_ERROR, mEmptyNetErrorRes);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setState(state, null);
                mListView.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void setEmptyView(String text) {
        if (mEmptyView != null) {
            if (TextUtils.isEmpty(text)) {
                // Null or empty text falls back to a default message.
                text = "这里什么都没有";
            }
            if (!NetUtils.isConnected(getActivity())) {
                mEmptyView.setState(EmptyView.State.NETWORK_ERROR, text, mEmptyNetErrorRes);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setState(EmptyView.State.NO_DATA, text, mEmptyImageRes);
            }
        }
    }

    /**
     * A load-more bumps mPageNo before requestData runs.
     */
    protected void loadMoreItems() {
        loadData(false, true);
    }

    protected void setTopRefresh() {

    }

    protected void refresh() {
        loadData(true, false);
    }

    protected void onScroll(RecyclerView view, int dx, int dy) {
    }

    /**
     * Page maths: refresh gives 1 and loadMore adds 1, so both true gives page 2.
     */
    public void loadData(boolean refresh, boolean loadMore) {
        if (refresh) {
            mPageNo = 1;
        }
        if (loadMore) {
            mPageNo++;
        }
        mLoadingMore = loadMore;
        if (Constant.TRACE) {
            Log.d("Lib.Fragment", "refresh:" + refresh + ",loadMore:" + loadMore
                    + "mLoaderId:" + mLoaderId);
        }

        // Passing 0 lets canRequest choose the staleness interval by network type.
        boolean canRequest = canRequest(refresh, loadMore, 0);
        // Set even when no request is made, so onResume won't try again.
        mInitialize = true;
        if (canRequest == false) {
            SharedPreferences mPreferences = Settings.getTimeSharedPreferences(mContext);
            // Restores the page stored by the last successful response, defaulting to 1; a refresh
            // still forces page 1.
            mPageNo = mPreferences.getInt("prefs_topic_list_current_page_" + mLoaderId, 1);
            if (refresh) {
                mPageNo = 1;
            }
            if (!hasData()) {
                setEmptyDataView();
            }
        } else {
            // Passing relayout false here means no delayed retry is queued.
            setEmptyView(EmptyView.State.LOADING, false);
            mLoading = true;
            requestData();
        }
    }

    @Override
    public void onRequestError(String error) {
        mLoading = false;
        // Example: if the request for page 2 fails, mPageNo drops back to 1, so the next load-more
        // asks for page 2 again.
        if (mLoadingMore) {
            mPageNo--;
            mLoadingMore = false;
        }
        closeRefresh();
        setEmptyView(EmptyView.State.NETWORK_ERROR, false);
    }

    @Override
    public void onRequestSuccess(T data) {
        closeRefresh();
        mLoading = false;
        mLoadingMore = false;
        // Without a context the preferences can't be reached, so nothing is stored.
        if(mContext==null) return;
        // The time and page are stored only when the subclass accepts the data. canRequest and the
        // cached-page branch of loadData read them.
        if (resolveData(data)) {
            SharedPreferences mPreferences = Settings.getTimeSharedPreferences(mContext);
            SharedPreferences.Editor mEditor = mPreferences.edit();
            mEditor.putLong("prefs_topic_list_last_request_" + mLoaderId, System.currentTimeMillis());
            mEditor.putInt("prefs_topic_list_current_page_" + mLoaderId, mPageNo);
            mEditor.commit();
        }
    }

    protected abstract void requestData();

    protected abstract boolean resolveData(T data);

    protected void closeRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    protected abstract void setEmptyDataView();

    protected abstract boolean hasData();

    /**
     * Refresh and load-more always request. Otherwise data older than one hour on Wi-Fi, or twelve
     * hours on other networks, is reloaded, and no stored time means a request. Example: on Wi-Fi,
     * 90 minutes since the last request is over 60, so it returns true. Math.abs also counts a
     * clock set backwards as elapsed time.
     */
    protected boolean canRequest(boolean refresh, boolean loadMore, long time) {
        if (refresh || loadMore) {
            return true;
        }
        long lastTime = Settings.getLongTime(mContext, "prefs_topic_list_last_request_" + mLoaderId, 0);

        if (time == 0) {
            if (NetUtils.isWifi(mContext)) {
                time = AlarmManager.INTERVAL_HOUR;
            } else {
                time = AlarmManager.INTERVAL_HALF_DAY;
            }
        }
        if (lastTime == 0 || (Math.abs(System.currentTimeMillis() - lastTime) > time)) {
            return true;
        } else {
            return false;
        }
    }

    protected void setEmptyNetErrorRes(int emptyNetErrorRes) {
        mEmptyNetErrorRes = emptyNetErrorRes;
    }

    protected void setEmptyImageRes(int emptyImageRes) {
        mEmptyImageRes = emptyImageRes;
    }

    protected void setEmptyTextView() {
        // Shows the NO_DATA state with empty text and the configured image.
        mEmptyView.setState(EmptyView.State.NO_DATA, "", mEmptyImageRes);
    }

}
