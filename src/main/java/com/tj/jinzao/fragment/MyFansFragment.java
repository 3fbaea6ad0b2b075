/*
 * Lists either the user's fans or the users they follow, depending on whether mTag equals "1", and
 * lets a row follow a user. requestData calls getUserFans or getUserFollow for page mPageNo.
 * Results return through IFallowView, where page 1 replaces mData and later pages append. A follow
 * tap in the adapter calls followUser, and onAttentSuccess then reloads page 1 of the same list.
 * Tapping a row opens that user in PersonArticleActivity.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.PersonArticleActivity;
import com.tj.jinzao.adapter.MyFansListItemAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.IFallowView;
import com.tj.jinzao.model.FollowFan;
import com.tj.jinzao.presenter.FollowFanPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.List;

public class MyFansFragment extends BaseDataListFragment<List<FollowFan>, FollowFanPresenter, FollowFan> implements IFallowView<List<FollowFan>> {

    private MyFansListItemAdapter myFansListItemAdapter;

    /**
     * tag is put under tagId as a string, so 1 becomes "1".
     */
    public static MyFansFragment newInstance(int tag) {

        MyFansFragment fragment = new MyFansFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", String.valueOf(tag));
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.base_fragment_item_layout);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected FollowFanPresenter createPresenter() {
        return new FollowFanPresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View headerView) {

    }

    @Override
    public void onReload(Object obj) {

    }

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter shares mData, so onRequestSuccess changes the rows by editing that list.
        myFansListItemAdapter = new MyFansListItemAdapter(mContext, mData, mTag);
        return myFansListItemAdapter;
    }

    @Override
    protected void requestData() {

        // TextUtils.equals is null-safe, so a null mTag falls through to the follow list instead
        // of throwing.
        if (TextUtils.equals("1", mTag)) {
            mPresenter.getUserFans(mPageNo);
        } else {
            mPresenter.getUserFollow(mPageNo);
        }
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
    }

    @Override
    public void onRequestSuccess(List<FollowFan> data) {
        super.onRequestSuccess(data);
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        showListView();
    }

    @Override
    protected boolean resolveData(List<FollowFan> itemModel) {
        return false;
    }

    @Override
    protected void initData() {

        myFansListItemAdapter.setListener(new MyFansListItemAdapter.onClickLinstener() {
            @Override
            public void onClickAttent(long id) {
                // The id comes from the adapter row; the result arrives later in onAttentSuccess
                // or onAttentFailed.
                mPresenter.followUser(id);
            }
        });
    }

    @Override
    protected void itemClicked(int position, FollowFan followFan) {
        // A row without a follow user shows a toast instead of opening PersonArticleActivity.
        if (followFan.getFollowUser() != null) {
            startActivity(new Intent(mContext, PersonArticleActivity.class).putExtra("user", followFan.getFollowUser()));
        } else {
            ToastUtils.showToast(getActivity(), "该用户不存在");
        }

    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {

    }


    @Override
    public void onAttentSuccess(List<FollowFan> followFans) {
        // Resetting to page 1 makes onRequestSuccess clear mData, so the reloaded list replaces
        // what was shown; the followFans argument is not used.
        mPageNo =1;
        if(TextUtils.equals("1", mTag)) {
            mPresenter.getUserFans(mPageNo);
        }else {
            mPresenter.getUserFollow(mPageNo);
        }
    }

    @Override
    public void onAttentFailed(String msg) {
        // A null message shows no toast.
        if(msg==null) return;
        ToastUtils.showToast(getActivity(),msg);
    }
}
