/*
 * Shows the goods available for exchange as a two-column grid, with a header that carries the
 * user's score and a button to the exchange record screen. BaseDataListFragment drives the flow:
 * createView adds the header, createAdapter sizes the grid cells, and requestData asks
 * GoodsPresenter for the list. The presenter answers through onRequestSuccess or onRequestNoData.
 * Received items go into the shared mData list that the adapter renders, and load-more paging is
 * switched off.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.ExchangeRecordActivity;
import com.tj.jinzao.activity.GoodsDetailActivity;
import com.tj.jinzao.adapter.GoodsListItemAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.base.RecyclerViewGridAdapter;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.Goods;
import com.tj.jinzao.presenter.GoodsPresenter;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.List;

public class GoodsListFragment extends BaseDataListFragment<List<Goods>, GoodsPresenter, Goods> implements IBaseView<List<Goods>> {


    /**
     * Header label for the user's score. It is filled once in createView, so it shows the score as
     * it was when the view was built.
     */
    private TextView mScoreView;
    /**
     * Builds the fragment with the arguments the base class reads: a tag id, a load id and the
     * layout resource to inflate.
     */
    public static GoodsListFragment newInstance() {
        GoodsListFragment homeFragment = new GoodsListFragment();
        Bundle args = new Bundle(3);
        args.putString("tagId", String.valueOf(1));
        args.putInt("load_id", 1);
        args.putInt("layoutResId", R.layout.base_fragment_item_layout);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    @Override
    protected GoodsPresenter createPresenter() {
        return new GoodsPresenter(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, View view) {

        // Inflated without a parent, so its layout params are set by hand to span the full width
        // and wrap the height.
        View headView = inflater.inflate(R.layout.head_goods, null);
        headView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The fragment itself handles this click; onClick below opens the exchange records.
        headView.findViewById(R.id.tv_record).setOnClickListener(this);
        mScoreView = (TextView) headView.findViewById(R.id.tv_score);
        // Reads the score from the current user, so a logged-in user must exist when the view is
        // created or getUser().getScore() fails.
        mScoreView.setText("积分 "+ UserManager.getInstance().getUser().getScore());
        mListView.addHeaderView(headView);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected RecyclerView.Adapter createAdapter() {

        // Converts the 12dp gap between the two columns and the 20dp outer padding to pixels, so
        // they can be subtracted from Constant.SCREEN_WIDTH.
        int mHorizontalSpace = Utils.dpToPx( 12, getResources());
        int mPadding = Utils.dpToPx( 20, getResources());

        // Example: a 1080px screen at 3x density gives a 36px gap and 60px padding, so each item
        // is (1080 - 36 - 120) / 2 = 462px wide.
        int itemWidth = (Constant.SCREEN_WIDTH -mHorizontalSpace - mPadding*2) / 2;
        // Keeps a 205:160 height-to-width ratio, multiplying first so integer division truncates
        // only once; 462 * 205 / 160 gives 591.
        int itemHeight = itemWidth * 205/160;
        RecyclerViewGridAdapter mAdapter = new RecyclerViewGridAdapter(mContext, 2,
                new GoodsListItemAdapter(mContext, mData, itemWidth));
        mAdapter.setItemSize(itemWidth, itemHeight);
        // Hands the grid the same padding and gap values that the width calculation subtracted, so
        // the two items plus their spacing fill the screen width.
        mAdapter.setMargin(mPadding, mPadding, 0, mHorizontalSpace, mHorizontalSpace);

        return mAdapter;
    }

    @Override
    protected void requestData() {

        mPresenter.getGoodsList();
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
    }

    @Override
    public void onClick(View v) {
        // Runs the base click handling first. This class registers itself only on the header's
        // record button, and that click opens the exchange records.
        super.onClick(v);
        startActivity(new Intent(mContext, ExchangeRecordActivity.class));
    }

    @Override
    public void onRequestSuccess(List<Goods> data) {
        // mPageNo at most 1 marks a fresh load, so earlier items are dropped before the new ones
        // are appended.
        super.onRequestSuccess(data);
        if (mPageNo <= 1) {
            mData.clear();
        }
        mData.addAll(data);
        showListView();
    }

    @Override
    protected boolean canLoadMoreItems() {
        // Returning false tells the base class not to fetch further pages.
        return false;
    }

    @Override
    protected void itemClicked(int position, Goods data) {
        // The tapped Goods object travels as the "goods" extra, so Goods must be a type that
        // Intent.putExtra accepts.
        startActivity(new Intent(mContext, GoodsDetailActivity.class).putExtra("goods", data));
    }

    @Override
    protected boolean resolveData(List<Goods> data) {
        // Always returns false; the list is filled in onRequestSuccess instead.
        return false;
    }

}
