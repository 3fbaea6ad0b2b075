/*
 * Shows the current user's friend list. createPresenter caches the logged-in user, requestData
 * sends that user's id as "uid" to FriendPresenter.getFriend, and onRequestSuccess replaces or
 * extends the shared mData list before showing it. An empty reply shows the empty view with no
 * text, while row taps and the other presenter callbacks do nothing.
 */
package com.tj.jinzao.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.tj.jinzao.R;
import com.tj.jinzao.adapter.FriendAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.IListFriendView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.FriendPresenter;
import com.tj.jinzao.widgets.EmptyView;

import java.util.HashMap;
import java.util.List;

public class FriendFragment extends BaseDataListFragment<List<FriendBean>, FriendPresenter, FriendBean> implements IListFriendView<List<FriendBean>> {

    /**
     * Filled by FriendFragment_ViewBinding from the friend_fragment layout.
     */
    @BindView(R.id.fl_list_layout)
    View mListLayout;  //列表显示

    private User user;

    public static FriendFragment newInstance() {
        FriendFragment fragment = new FriendFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", "1");
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.friend_fragment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    @Override
    protected FriendPresenter createPresenter() {
        // Cached so requestData can send the user's id. It must be set before the first request.
        user = UserManager.getInstance().getUser();
        return new FriendPresenter(this);
    }


    @Override
    protected void createView(LayoutInflater inflater, View root) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new FriendAdapter(mContext, mData, 0);
    }

    @Override
    protected void requestData() {
        HashMap<String,Object> map = new HashMap<>();
        // The friend query carries only the user id under "uid".
        map.put("uid",user.getId());
        mPresenter.getFriend(map);
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        // The empty state uses an empty message, unlike the other lists here, which show "没有内容哦".
        mEmptyView.setState(EmptyView.State.NO_DATA, "");
    }

    @Override
    protected boolean resolveData(List<FriendBean> friendBean) {
        return false;
    }

    @Override
    protected void itemClicked(int pos, FriendBean item) {

    }

    @Override
    public void onRequestSuccess(List<FriendBean> friendBean) {
        super.onRequestSuccess(friendBean);
        // Page 1 clears old rows first, so a refresh replaces the list instead of appending
        // duplicates.
        if (mPageNo <= 1) {
            mData.clear();
        }

        mData.addAll(friendBean);
        showListView();
    }



    @Override
    public void onUserInfoSuccess(User user) {

    }

    @Override
    public void onAddFriendSuccess(FriendBean friendBean) {

    }

    @Override
    public void onUserInfoFailed(ResultResponse result) {

    }

    @Override
    public void onFailed(ResultResponse result) {

    }

    @Override
    public void onReload(Object o) {

    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {

    }
}
