/*
 * Lists the cases of the user whose id is in the hosting activity's "userId" intent extra.
 * CasePresenter loads them into the base list's mData. A header row with an upload action appears
 * only when that id matches the signed-in user. The list reloads on every resume and has no
 * paging, and tapping a case opens CaseDetailActivity with its id.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.CaseDetailActivity;
import com.tj.jinzao.activity.UploadCaseActivity;
import com.tj.jinzao.adapter.CaseListItemAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.IUploadView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Case;
import com.tj.jinzao.model.Target;
import com.tj.jinzao.presenter.CasePresenter;

import java.util.List;

public class CaseListFragment extends BaseDataListFragment<List<Case>, CasePresenter, Case> implements
        IUploadView<List<Case>> {

    public static CaseListFragment newInstance() {
        CaseListFragment caseListFragment = new CaseListFragment();
        // The tag id, load id and row layout are stored as fragment arguments, with three entries
        // sized for the bundle.
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId",String.valueOf(1));
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.base_fragment_item_layout);
        caseListFragment.setArguments(bundle);
        return caseListFragment;
    }

    @Override
    protected CasePresenter createPresenter() {
        return new CasePresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void createView(LayoutInflater inflater, View rootView) {
        // Inflated without a parent, so explicit layout params are needed to make the header full
        // width.
        View view = inflater.inflate(R.layout.head_case, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        mListView.addHeaderView(view);
        // Both the upload button and the whole header send clicks to this fragment's onClick; only
        // tv_upload starts an activity here, and every click first goes to super.
        view.findViewById(R.id.tv_upload).setOnClickListener(this);
        view.setOnClickListener(this);
        // Compared as strings: the signed-in user's numeric id goes through String.valueOf before
        // it is matched against the extra.
        if (getActivity().getIntent().getStringExtra("userId").equals(String.valueOf(UserManager.getInstance().getUser().getId()))) {
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CaseListItemAdapter(mContext, mData);
    }

    @Override
    protected boolean resolveData(List<Case> data) {
        return false;
    }


    @Override
    protected void requestData() {
        mPresenter.getCaseList(getActivity().getIntent().getStringExtra("userId"));
    }

    @Override
    public void onRequestSuccess(List<Case> data) {
        super.onRequestSuccess(data);
        // A page number of 1 or less replaces the list, and later pages append; because
        // canLoadMoreItems returns false, normally only the first-page path runs.
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        showListView();

    }

    @Override
    protected boolean canLoadMoreItems() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows new data after returning from UploadCaseActivity or
        // CaseDetailActivity.
        loadData(true, false);
    }

    @Override
    public void onRequestNoData(String msg) {
        // setEmptyDataView is overridden as empty below, so an empty result leaves the list
        // unchanged.
        setEmptyDataView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_upload) {
            startActivity(new Intent(mContext, UploadCaseActivity.class));
        }
    }
    @Override
    protected void setEmptyDataView() {

    }

    @Override
    protected void itemClicked(int position, Case item) {
        // Only the case id is passed; the detail screen receives nothing else from this list.
        startActivity(new Intent(mContext, CaseDetailActivity.class).putExtra("id", item.getId()));
    }

    @Override
    public void onUploadSuccess(String path, String msg) {

    }

    @Override
    public void onCaseSuccess(List<Target> data) {


    }

    @Override
    public void onCaseFailed(String msg) {

    }


}
