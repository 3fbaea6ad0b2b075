/*
 * Lists the user's exchange records on a single page. requestData asks ExchangeRecordPresenter for
 * the records, onRequestSuccess fills the shared mData list and shows it, and an empty result
 * switches to the "no content" empty view. Tapping a row opens the detail screen with that record.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.ExchangeRecordDetailActivity;
import com.tj.jinzao.adapter.ExchangeRecordListItemAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.ExchangeRecord;
import com.tj.jinzao.presenter.ExchangeRecordPresenter;
import com.tj.jinzao.widgets.EmptyView;

import java.util.List;

public class ExchangeRecordListFragment extends BaseDataListFragment<List<ExchangeRecord>, ExchangeRecordPresenter, ExchangeRecord>
        implements IBaseView<List<ExchangeRecord>> {

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    /**
     * Builds the fragment with tag "1", load id 1 and the shared base list layout as its
     * arguments.
     */
    public static ExchangeRecordListFragment newInstance() {
        ExchangeRecordListFragment fragment = new ExchangeRecordListFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", String.valueOf(1));
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.base_fragment_item_layout);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ExchangeRecordPresenter createPresenter() {
        return new ExchangeRecordPresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View root) {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is given mData itself, so onRequestSuccess changes what it displays.
        return new ExchangeRecordListItemAdapter(mContext, mData);
    }

    @Override
    protected void requestData() {
        mPresenter.getExchangeRecord();
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
    }

    @Override
    protected boolean resolveData(List<ExchangeRecord> record) {
        // Returns false and does nothing with the response. Records are handled in
        // onRequestSuccess instead.
        return false;
    }

    @Override
    protected void itemClicked(int pos, ExchangeRecord item) {
        // The whole record object is passed to the detail screen under the extra key "record".
        startActivity(new Intent(mContext, ExchangeRecordDetailActivity.class).putExtra("record",item));
    }

    @Override
    public void onRequestSuccess(List<ExchangeRecord> exchangeRecord) {
        super.onRequestSuccess(exchangeRecord);
        // On the first page, old rows are dropped before the new ones are added, so a reload
        // replaces the list instead of duplicating it.
        if (mPageNo <= 1) {
            mData.clear();
        }

        mData.addAll(exchangeRecord);
        showListView();
    }

    @Override
    protected boolean canLoadMoreItems() {
        // Paging is turned off, so only one page of records is ever requested.
        return false;
    }


}
