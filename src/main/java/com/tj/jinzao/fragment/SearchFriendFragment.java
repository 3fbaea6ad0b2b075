/*
 * Searches friends by keyword as the user types, and sends add-friend requests for the entries the
 * adapter holds. Each text change stores the keyword and calls the base class's refresh;
 * requestData sends it to the FriendPresenter, and results fill mData for the SearchfriendAdapter.
 * Clearing the text empties the list without a request. getList sends one add request per entry,
 * using the user fetched when the adapter was created, so createAdapter must run before getList. A
 * successful add shows a toast and closes the activity.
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
import com.tj.jinzao.callback.IListFriendView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.FriendBean;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.FriendPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFriendFragment extends BaseDataListFragment<List<FriendBean>, FriendPresenter, FriendBean>
        implements IListFriendView<List<FriendBean>>, TextWatcher {
    EditText mKeyEditView;
    View mListLayout;
    private String mKeyword;
    private SearchfriendAdapter searchfriendAdapter;
    /**
     * Current user, cached in createAdapter and used as "uid" in add requests.
     */
    private User user;

    public static SearchFriendFragment newInstance() {
        SearchFriendFragment fragment = new SearchFriendFragment();
        Bundle args = new Bundle(3);
        args.putString("tagId", "1");
        args.putInt("load_id", 1);
        args.putInt("layoutResId", R.layout.friend_search);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected FriendPresenter createPresenter() {
        return new FriendPresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View root) {
        mKeyEditView.addTextChangedListener(this);
    }


    @Override
    protected RecyclerView.Adapter createAdapter() {
        searchfriendAdapter = new SearchfriendAdapter(mContext, mData, 2);
        // The user is read once here; getList relies on this having run.
        user = UserManager.getInstance().getUser();
        return searchfriendAdapter;
    }

    // Sends an add-friend request for every selected user unless s is "2"
    public ArrayList<String> getList(String s) {
        if (!s.equals("2")) {

            for (int i = 0; i < searchfriendAdapter.getList().size(); i++) {
                // A fresh map for each request, so one entry's friendUid never leaks into
                // another's.
                HashMap map = new HashMap<>();
                map.put("uid", user.getId());
                map.put("friendUid", searchfriendAdapter.getList().get(i));
                mPresenter.getAddFriend(map);
            }
        }
       return searchfriendAdapter.getList();
    }
    public ArrayList<String> getListPhoto() {
        return searchfriendAdapter.getListPhoto();
    }

    @Override
    protected void itemClicked(int position, FriendBean item) {
    }

    @Override
    protected void requestData() {
        // An empty or null keyword shows the empty view without calling the presenter.
        if (!TextUtils.isEmpty(mKeyword)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyword", mKeyword);
            mPresenter.getFriendList(map);
        } else {
            setEmptyDataView();
        }
    }

    public void cancel() {
        // Setting empty text fires onTextChanged, which clears mData and redraws the list;
        // mKeyword keeps the last non-empty keyword.
        mKeyEditView.setText("");
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "");
    }

    @Override
    public void onRequestSuccess(List<FriendBean> result) {
        super.onRequestSuccess(result);
        // Page 1 or lower replaces the list; a later page appends to it.
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(result);
        showListView();
    }

    @Override
    protected boolean resolveData(List<FriendBean> result) {
        return false;
    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text, even one character, starts a new search on each keystroke.
        if (!TextUtils.isEmpty(s.toString())) {
            mKeyword = s.toString();
            refresh();
        } else {
            // Empty text clears the results locally without a request.
            mData.clear();
           showListView();
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onAddFriendSuccess(FriendBean entity) {
        ToastUtils.showToast(getActivity(), "添加成功");
        // The first success to arrive closes the hosting activity.
        getActivity().finish();

    }

    @Override
    public void onFailed(ResultResponse response) {
        // Every failure reported here shows the same "add failed" toast, whatever request it came
        // from.
        ToastUtils.showToast(getActivity(), "添加失败");
    }

    @Override
    public void onUserInfoFailed(ResultResponse response) {
    }

    @Override
    public void onUserInfoSuccess(User result) {
    }

    @Override
    public void onReload(Object v) {
    }

}
