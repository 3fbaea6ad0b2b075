/*
 * Shows a list of labels loaded by LabelPresenter, with a confirm control and a back control.
 * Confirm returns the labels collected by LabelListItemAdapter to the calling activity under
 * result code 100 and the "label" key. Back just finishes the activity. Loaded labels are appended
 * to mData, which the adapter renders.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.adapter.LabelListItemAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.Label;
import com.tj.jinzao.presenter.LabelPresenter;
import com.tj.jinzao.widgets.EmptyView;

import java.util.List;

public class LabelListFragment extends BaseDataListFragment<List<Label>, LabelPresenter, Label> implements IBaseView<List<Label>> {

    public static LabelListFragment newInstance() {
        LabelListFragment homeFragment = new LabelListFragment();
        Bundle args = new Bundle(3);
        args.putString("tagId", String.valueOf(1));
        args.putInt("load_id", 1);
        // The layout must contain tv_back and back_lay, because initData looks them up by id.
        args.putInt("layoutResId", R.layout.fragment_label_list);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    @Override
    protected LabelPresenter createPresenter() {
        return new LabelPresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View view) {

    }

    @Override
    protected void initData() {
        // labelListItemAdapter is read only when this is tapped, so createAdapter only has to have
        // run by then.
        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls setResult and finish on mContext, so the host must be an Activity.
                // getListLable supplies a string ArrayList, as putStringArrayListExtra requires.
                mContext.setResult(100, new Intent().putStringArrayListExtra("label",labelListItemAdapter.getListLable()));
                mContext.finish();
            }
        });
        view.findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult here, so the caller gets no label data from
                // this path.
                getActivity().finish();
            }
        });
    }

    private LabelListItemAdapter labelListItemAdapter;
    @Override
    protected RecyclerView.Adapter createAdapter() {
        labelListItemAdapter = new LabelListItemAdapter(mContext, mData);
        return labelListItemAdapter;
    }

    @Override
    protected void requestData() {

        mPresenter.getLabelList();
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
    }

    @Override
    public void onRequestSuccess(List<Label> data) {
        super.onRequestSuccess(data);
        // mPageNo at most 1 marks a fresh load, so old labels are cleared before the new ones are
        // added.
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        showListView();
    }

    @Override
    protected boolean resolveData(List<Label> data) {
        return false;
    }

    /**
     * Taps are not handled here; the returned labels come from the adapter.
     */
    @Override
    protected void itemClicked(int position, Label data) {

    }

}
