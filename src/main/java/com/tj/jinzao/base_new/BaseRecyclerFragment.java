/*
 * Drives a paged list screen: it inflates the list layout, wires the RecyclerView and the
 * SwipeRefreshLayout, and starts the first load as a refresh. Subclasses override requestData to
 * fetch a page. Results come back through onRequestSuccess, onRequestSuccessPage and
 * onRequestError, which update the shared mDataList, the page counters and the adapter's loading
 * state. A subclass must call setUpAdapter before any result arrives, because every result
 * callback goes through mAdapter.
 */
package com.tj.jinzao.base_new;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.callback.IListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerFragment<T, V extends BasePresenter> extends BaseFragment<V> implements
        IListView<List<T>>, IBaseView<List<T>> {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout smartRefreshLayout;
    protected String mTag;
    /**
     * A large placeholder until onRequestSuccessPage stores the server's real page count.
     */
    protected int totalPage = 10000;
    protected int currentPage = 1;
    protected ArrayList<T> mDataList = new ArrayList<>();

    protected static final String ARG_TAG_ID = "tagId";
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was created without a Bundle, so this line
        // needs arguments to be set before creation.
        mTag = getArguments().getString(ARG_TAG_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv_content);
        smartRefreshLayout = view.findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // Only enables or disables the pull gesture; the listener below is still attached either
        // way.
        smartRefreshLayout.setEnabled(isEnableRefresh());

        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(() -> requestData(true));

        // The first load counts as a refresh, so currentPage becomes 0 and the first successful
        // result replaces any existing rows.
        requestData(true);
    }

    public abstract void onItemClickListener(View view, int position);

    public abstract boolean onItemLongClickListener(View view, int position);

    /**
     *
     * @param refresh 判断是刷新还是加载更多的数据
     */
    public void requestData(Boolean refresh) {
        //下拉刷新
        if (refresh) {
            // 0 tells onRequestSuccess to clear the old rows; a subclass override should call
            // super so this reset still happens.
            currentPage = 0;
        }
    }

    /**
     * 加载适配器
     */
    protected BaseQuickAdapter<T, BaseViewHolder> setUpAdapter(Integer layoutId, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        // The default adapter is built on mDataList, so rows appended to that list are what it
        // shows; an adapter passed in is not tied to mDataList here.
        mAdapter = adapter == null ? new BaseRecyclerViewAdapter(layoutId) : adapter;

        recyclerView.setAdapter(mAdapter);

        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more request leaves currentPage unchanged, so it holds the number of the
                // next page to fetch.
                requestData(false);
            }
        },recyclerView);
        //点击
        mAdapter.setOnItemClickListener((adapter1, view, position) -> BaseRecyclerFragment.this.onItemClickListener(view, position));
        //长按
        mAdapter.setOnItemLongClickListener((adapter12, view, position) -> onItemLongClickListener(view, position));

        //清除载入页
        mAdapter.removeAllFooterView();

        return mAdapter;
    }

    /**
     * 数据解析实体
     */
     void convertData(BaseViewHolder helper, T item) {

     }

    @Override
    public void onRequestSuccess(List<T> data) {
        // Stops the pull indicator for both refresh and load-more responses.
        smartRefreshLayout.setRefreshing(false);

        // Example: a refresh returns 10 rows, leaving 10 rows and currentPage 1; a later load-more
        // returns 10 more, leaving 20 rows and currentPage 2.
        if (currentPage == 0) {
            mDataList.clear();
        }

        // An empty page adds nothing but still ends the loading state and advances the counter.
        if (!data.isEmpty()) {
            mDataList.addAll(data);
        }

        updateList(data);

        currentPage++;
    }

    /**
     * 刷新列表
     */
    private void updateList(List<T> data) {
        // Clears the adapter's load-more state before the redraw so that the next scroll can
        // trigger another load.
        mAdapter.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 加载失败
     */
    @Override
    public void onRequestError(String msg) {
        smartRefreshLayout.setRefreshing(false);
        // Puts load-more into its failed state; rows already loaded stay as they are.
        mAdapter.loadMoreFail();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    /**
     * 设置是否有刷新
     *
     * @return 默认值为有，如果需要的不刷新（直接加载更多）可重写该方法，
     */
    protected Boolean isEnableRefresh() {
        return true;
    }

    /**
     * 数据适配器
     */
    protected class BaseRecyclerViewAdapter extends BaseQuickAdapter<T, BaseViewHolder> {
        public BaseRecyclerViewAdapter(int layoutResId) {
            // The adapter holds mDataList itself, so changes to that list appear after
            // notifyDataSetChanged.
            super(layoutResId, mDataList);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, T o) {
            // Hands each row's binding to convertData.
            BaseRecyclerFragment.this.convertData(baseViewHolder, o);
        }
    }

    /**
     * 获取完分页的回调
     *
     * @param totalPage 总页数
     * @param totalRows 总行数
     */
    @Override
    public void onRequestSuccessPage(int currentPage , int totalPage , int totalRows) {
        // Overwrites the counter from server paging. Example: currentPage 3 of totalPage 3 gives
        // this.currentPage 4 and ends load-more; currentPage 2 of 5 gives 3 and keeps it open.
        this.currentPage = currentPage + 1;
        this.totalPage = totalPage;
        // onRequestSuccess also increments currentPage, so the value left afterwards depends on
        // which of the two callbacks runs last.
        if (currentPage >= this.totalPage) {
            mAdapter.loadMoreEnd();
        }
    }
}
