/*
 * Lists a user's live entries in "desc" or "asc" order, as chosen by mRevert; requestData parses
 * mTag as that user's long id. MyLivePresenter delivers each page through IListView: page 1
 * replaces mData and later pages append. An empty result shows the placeholder.
 */
package com.tj.jinzao.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.adapter.MyLiveListItemAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.IListView;
import com.tj.jinzao.model.LivePersonBean;
import com.tj.jinzao.presenter.MyLivePresenter;
import com.tj.jinzao.widgets.EmptyView;

import java.util.List;

public class MyLiveListFragment extends BaseDataListFragment<List<LivePersonBean>, MyLivePresenter, LivePersonBean> implements IListView<List<LivePersonBean>> {

    /**
     * true requests "desc" order and false requests "asc".
     */
    private boolean mRevert = true;

    /**
     * userId is stored as a string under tagId, and the arguments use the live item layout rather
     * than the shared list layout.
     */
    public static MyLiveListFragment newInstance(long userId) {

        MyLiveListFragment fragment = new MyLiveListFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", String.valueOf(userId));
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.live_fragment_item_layout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }
    @Override
    protected MyLivePresenter createPresenter() {
        return new MyLivePresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View headerView) {

    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        MyLiveListItemAdapter myLiveListItemAdapter = new MyLiveListItemAdapter(mContext, mData);
        return myLiveListItemAdapter;
    }

    @Override
    public void onReload(Object obj) {

    }




    /**
     * Only a real change reloads, so repeating the same value causes no extra request.
     */
    public void setRevert(boolean revert) {
        if (mRevert != revert) {
            mRevert = revert;
            refresh();
        }
    }

    @Override
    protected void requestData() {
        // Long.parseLong turns a decimal string such as "12" into 12L and throws
        // NumberFormatException for anything that is not a number.
        mPresenter.getLiveList(Long.parseLong(mTag), mPageNo,
                mRevert ? "desc" : "asc");
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
    }

    @Override
    public void onRequestSuccess(List<LivePersonBean> data) {
        super.onRequestSuccess(data);
        // At page 1 the old rows are cleared first; later pages are appended to what is already
        // shown.
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        showListView();
    }

    @Override
    protected boolean resolveData(List<LivePersonBean> itemModel) {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void itemClicked(int position, LivePersonBean livePersonBean) {

    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {
        // Only the total page count is kept.
        mPageNum = totalPage;
    }

    @Override
    protected boolean canLoadMoreItems() {
        return false;
    }
}
