/*
 * Drives a paged list that has no pull-to-refresh control: it inflates a list layout, sets up the
 * RecyclerView, and starts one initial load as a refresh. Subclasses override requestData to fetch
 * pages. Results arrive through onRequestSuccess, onRequestSuccessPage and onRequestError, which
 * update mDataList, the page counters and the adapter's load-more state. setUpAdapter must run
 * before any result arrives, since those callbacks all use mAdapter.
 */
package com.tj.jinzao.base_new;

import android.os.Bundle;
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

public abstract class BaseRecyclerNoRefreshFragment<T, V extends BasePresenter> extends BaseFragment<V> implements
        IListView<List<T>>, IBaseView<List<T>> {
    protected RecyclerView recyclerView;
    protected String mTag;
    /**
     * A large placeholder until onRequestSuccessPage stores the server's page count.
     */
    protected int totalPage = 10000;
    protected int currentPage = 1;
    protected ArrayList<T> mDataList = new ArrayList<>();

    protected static final String ARG_TAG_ID = "tagId";
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments Bundle; without one, getArguments() returns null.
        mTag = getArguments().getString(ARG_TAG_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_no_refresh, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv_content);

        recyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // With no refresh control, this call is the only refresh, so the list starts empty at page
        // 0.
        requestData(true);
    }

    public abstract void onItemClickListener(View view, int position);

    public abstract boolean onItemLongClickListener(View view, int position);

    /**
     *
     * @param refresh 判断是刷新还是加载更多的数据
     */
    public void requestData(Boolean refresh) {
        if (refresh) {
            // 0 makes the next onRequestSuccess clear the old rows; an override should call super
            // to keep this reset.
            currentPage = 0;
        }
    }

    /**
     * 加载适配器
     */
    protected BaseQuickAdapter<T, BaseViewHolder> setUpAdapter(Integer layoutId, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        // A default adapter shares mDataList with this fragment; a supplied adapter keeps its own
        // data here.
        mAdapter = adapter == null ? new BaseRecyclerViewAdapter(layoutId) : adapter;

        recyclerView.setAdapter(mAdapter);

        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more leaves currentPage as the next page number to request.
                requestData(false);
            }
        },recyclerView);
        //点击
        mAdapter.setOnItemClickListener((adapter1, view, position) -> BaseRecyclerNoRefreshFragment.this.onItemClickListener(view, position));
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
        // Example: the initial load returns 10 rows, giving 10 rows and currentPage 1; the next
        // load-more of 10 gives 20 rows and currentPage 2.
        if (currentPage == 0) {
            mDataList.clear();
        }

        // An empty page still finishes loading and advances the counter.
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
        // Ends the load-more state first so that scrolling can trigger the next page.
        mAdapter.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 加载失败
     */
    @Override
    public void onRequestError(String msg) {
        // Only the load-more footer shows the failure; the rows already loaded are kept.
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
            // The adapter holds mDataList itself, so additions show after notifyDataSetChanged.
            super(layoutResId, mDataList);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, T o) {
            // Row binding is delegated to convertData.
            BaseRecyclerNoRefreshFragment.this.convertData(baseViewHolder, o);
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
        // Example: currentPage 3 of totalPage 3 sets this.currentPage 4 and ends load-more;
        // currentPage 2 of 5 sets 3.
        this.currentPage = currentPage + 1;
        this.totalPage = totalPage;
        // Because onRequestSuccess also increments currentPage, the final value depends on which
        // callback runs last.
        if (currentPage >= this.totalPage) {
            mAdapter.loadMoreEnd();
        }
    }
}
