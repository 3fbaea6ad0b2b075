/*
 * Shows one tab of live rooms as a two-column grid and picks the server query from the tag set by
 * newInstance. Requests go from requestData through LivePresenter, which answers with
 * onRequestSuccess, onRequestSuccessPage or onRequestNoData; page 1 replaces the list and later
 * pages append to it. Tapping a room rejects the user's own room and rooms whose live status is
 * not "true", then asks for a password, sends it through goLive and, on success, opens
 * StartLiveActivity with the chosen room's ids.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.StartLiveActivity;
import com.tj.jinzao.adapter.LiveListItemAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.base.RecyclerViewGridAdapter;
import com.tj.jinzao.callback.LiveView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.LiveBean;
import com.tj.jinzao.model.User;
import com.tj.jinzao.presenter.LivePresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.ChoosePassWordDialog;
import com.tj.jinzao.widgets.EmptyView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：列表
 */
public class LiveListFragment extends BaseDataListFragment<List<LiveBean>, LivePresenter, LiveBean>
        implements LiveView<List<LiveBean>> {
    private ChoosePassWordDialog mDialog;
    /**
     * datas and liveId are saved in onConfig and read later by goLiveSuccess, so they refer to the
     * room last confirmed in the password dialog.
     */
    private LiveBean datas;
    private int liveId;
    public LiveListFragment() {
    }

    /**
     * id becomes the tagId string ("0", "1" or "2" from LiveFragment) that requestData compares;
     * load_id and layoutResId are fixed.
     */
    public static LiveListFragment newInstance(int id) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle args = new Bundle(3);
        args.putString("tagId", String.valueOf(id));
        args.putInt("load_id", 1);
        args.putInt("layoutResId", R.layout.base_fragment_item_layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LivePresenter createPresenter() {
        // user is captured when the presenter is created and is not refreshed afterwards in this
        // class.
        user = UserManager.getInstance().getUser();
        return new LivePresenter(this);
    }

    @Override
    public void onReload(Object data) {

    }

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Example: with SCREEN_WIDTH 1080, gap 36px and padding 48px, itemWidth = (1080 - 36 - 96)
        // / 2 = 474 and itemHeight = 474 * 252 / 163 = 732 after integer division.
        RecyclerViewGridAdapter adapter = new RecyclerViewGridAdapter(mContext, 2, new LiveListItemAdapter(mContext, mData));
        int gap = Utils.dpToPx(12.0f, getResources());
        int padding = Utils.dpToPx(16.0f, getResources());
        int itemWidth = (Constant.SCREEN_WIDTH - gap - 2 * padding) / 2;
        int itemHeight = itemWidth * 252 / 163;
        adapter.setItemSize(itemWidth, itemHeight);
        adapter.setMargin(padding, padding, 0, gap, gap);
        return adapter;
    }

    @Override
    protected boolean resolveData(List<LiveBean> data) {
        return false;
    }

    @Override
    protected void createView(LayoutInflater inflate, View rootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter is null until createPresenter runs; each resume and each visibility change
        // reloads from page 1.
        if (mPresenter != null) {
            mPageNo = 1;
            requestData();
        }
    }

    User user;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mPresenter != null) {
            mPageNo = 1;
            requestData();
        }
    }

    @Override
    protected void requestData() {
        // Tag "0" calls getRecomedList with the user's id, tag "1" calls getLiveList with
        // recommend set to "true", and any other tag calls getLiveList with only the page number.
        if (mTag.equals("0")) {
            Map<String, Object> params = new HashMap<>();
            params.put("currentPage", mPageNo);
            params.put("uid", user.getId());
            mPresenter.getRecomedList(params);
        } else if (mTag.equals("1")) {
            Map<String, Object> params = new HashMap<>();
            params.put("currentPage", mPageNo);
            params.put("recommend", "true");
            mPresenter.getLiveList(params);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("currentPage", mPageNo);
            mPresenter.getLiveList(params);
        }

    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
    }

    @Override
    public void onRequestSuccess(List<LiveBean> data) {
        super.onRequestSuccess(data);
        // A page number of 1 or lower clears the old rows first, so a reload replaces the list
        // instead of duplicating it.
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        showListView();
    }

    @Override
    protected void itemClicked(final int position, final LiveBean datas) {
        // Both ids go through String.valueOf before they are compared.
        if (datas != null && datas.getWebUser() != null && user != null
                && String.valueOf(datas.getWebUser().getId()).equals(String.valueOf(user.getId()))) {
            ToastUtils.showToast(getActivity(), "不能进入自己的直播间");
            return;
        }
        if (datas != null && datas.getWebUser() != null) {
            // Only the exact string "true" counts as started, and the check is skipped when the
            // room has no web user.
            if (!datas.getLiveStatus().equals("true")) {
                ToastUtils.showToast(getActivity(), "该直播尚未开始");
                return;
            }
        }
        mDialog = new ChoosePassWordDialog(getActivity());
        mDialog.show();
        mDialog.setOnClickLinstener(new ChoosePassWordDialog.OnClickLinstener() {
            @Override
            public void onConfig(String content) {
                // The room is stored here rather than at click time, so goLiveSuccess uses the
                // room whose password was submitted.
                LiveListFragment.this.datas = datas;
                Map<String, Object> map = new HashMap<>();
                map.put("id", datas.getId());
                map.put("password", content);
                map.put("loginUid", user.getId());
                liveId = datas.getRecord().getId();
                mPresenter.goLive(map);
                mDialog.dismiss();
            }

            @Override
            public void onExit() {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestSuccessPage(int currentPage, int totalPage, int totalRows) {
        // The server's current page overwrites mPageNo, and mPageNum takes the total page count.
        mPageNo = currentPage;
        mPageNum = totalPage;
    }

    @Override
    public void goLiveSuccess(LiveBean s) {
        // Sends C_Role 2 and chatType true; user comes from the response's web user, and ecHANEL
        // comes from the owner id of the room saved in onConfig.
        Intent intent = new Intent(getActivity(), StartLiveActivity.class);
        intent.putExtra("C_Role", 2);
        intent.putExtra("user", s.getWebUser());
        intent.putExtra("bid", s.getId());
        intent.putExtra("idlive", liveId);
        intent.putExtra("ecHANEL", String.valueOf(datas.getWebUser().getId()));
        intent.putExtra("chatType", true);
        startActivity(intent);
    }


    @Override
    public void goLiveFailed(String s) {
        ToastUtils.showToast(getActivity(), s);
    }
}
