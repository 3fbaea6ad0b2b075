/*
 * Searches friends or counselors by keyword. Each non-empty text change stores the keyword and
 * calls refresh, and requestData sends it under "keyword" to TalkPresenter.getTalk. The results
 * fill a SearchfriendAdapter that shares mData. Tapping a result sends the current user's id as
 * "uid" and the item's id as "counselor" to getTalkFriend. A success, or a failure whose code is
 * "00", shows a toast and finishes the host activity.
 */
package com.tj.jinzao.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tj.jinzao.R;
import com.tj.jinzao.adapter.SearchfriendAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.ITalkFriendView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.TalkPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.HashMap;
import java.util.List;

public class SearchTalkFragment extends BaseDataListFragment<List<FriendBean>, TalkPresenter, FriendBean> implements ITalkFriendView<List<FriendBean>>,TextWatcher {

    EditText mKeyEditView;
    View mListLayout;

    @Override
    public void onRequestNoData(String message) {
        this.setEmptyDataView();
    }

    private SearchfriendAdapter searchfriendAdapter;

    public static SearchTalkFragment newInstance() {
        SearchTalkFragment fragment = new SearchTalkFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("tagId", "1");
        bundle.putInt("load_id", 1);
        bundle.putInt("layoutResId", R.layout.friend_talk);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * requestData sends this without any check, so a request made before typing carries an empty
     * keyword.
     */
    private String mKeyword="";
    private User user;
    @Override
    protected TalkPresenter createPresenter() {
        // The user is read once here, and itemClicked uses this cached value rather than looking
        // it up again.
        user = UserManager.getInstance().getUser();
        return new TalkPresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View rootView) {//把这个EditText对象TextWatcher注册给EditText就能监听文本变化
        mKeyEditView.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void requestData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("keyword",mKeyword);
        ((TalkPresenter)mPresenter).getTalk(hashMap);
    }


    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter shares mData, so the items added in onRequestSuccess are the ones it shows.
        searchfriendAdapter = new SearchfriendAdapter(mContext, mData,3);
        return searchfriendAdapter;
    }

    public void cancel(){
        mKeyEditView.setText("");
    }



    @Override
    protected void setEmptyDataView() {
        this.mEmptyView.setVisibility(View.VISIBLE);
        this.mEmptyView.setState(EmptyView.State.NO_DATA, "");
    }


    @Override
    public void onRequestSuccess(List<FriendBean> data) {
        super.onRequestSuccess(data);
        // Page 1 replaces the list and later pages append to it.
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        this.showListView();
    }

    @Override
    protected void itemClicked(int position, FriendBean data) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The current user's id goes under "uid" and the tapped item's id goes under "counselor".
        hashMap.put("uid",user.getId());
        hashMap.put("counselor",data.getId());
        ((TalkPresenter)mPresenter).getTalkFriend(hashMap);
    }

    /**
     * 当前字符串发生变化前回调
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 字符串发生变化时回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every non-empty change starts a new request; an emptied field only clears the list.
        if(!TextUtils.isEmpty(s.toString())){
            mKeyword = s.toString();
            refresh();
        } else{
            mData.clear();
            showListView();
        }

    }

    /**
     * 当前字符串发生变化后回调
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onReload(Object data) {

    }

    @Override
    protected boolean resolveData(List<FriendBean> data) {
        return false;
    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {

    }

    @Override
    public void onTalkSuccess(String mTitle) {
        ToastUtils.showToast(getActivity(), "分配成功");
        // The mTitle argument is not used; the screen closes once the assignment succeeds.
        getActivity().finish();
    }

    @Override
    public void onFailed(ResultResponse response) {
        // A failure callback carrying code "00" is handled the same as onTalkSuccess; any other
        // code shows the server's message and keeps the screen open.
        if(response.getCode().equals("00")){
            ToastUtils.showToast(getActivity(), "分配成功");
            getActivity().finish();
        }else{
            ToastUtils.showToast(getActivity(), response.getMessage());
        }
    }

    @Override
    public void onUserInfoSuccess(User user) {

    }

    @Override
    public void onUserInfoFailed(ResultResponse response) {
    }
}
