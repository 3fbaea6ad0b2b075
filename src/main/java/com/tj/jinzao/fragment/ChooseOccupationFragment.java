/*
 * Shows a column of occupation category labels beside a list of occupation items, and returns the
 * picked item to the calling activity. The presenter delivers categories to onLabelList, which
 * adds one clickable TextView per category to mLabelLayout and requests the items of the selected
 * index. Item lists handed to resolveData replace mData and show the list. A label click moves the
 * highlight, requests that category's items and updates title. An item click puts title and the
 * item's name into a result Intent and finishes the activity.
 */
package com.tj.jinzao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.adapter.OccupationListItemAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.callback.IJobView;
import com.tj.jinzao.model.Occupation;
import com.tj.jinzao.presenter.LabelOccupationPresenter;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.EmptyView;

import java.util.List;

public class ChooseOccupationFragment extends
        BaseDataListFragment<List<Occupation.ItemsBean>, LabelOccupationPresenter, Occupation.ItemsBean> implements IJobView<List<Occupation.ItemsBean>> {

    /**
     * Index of the highlighted category label; it starts at 0, so the first label is selected and
     * its items are requested when onLabelList runs.
     */
    private int mSelectedIndex;
    /**
     * Categories from the last onLabelList call; null until then, which onClick checks before
     * reading a name by index.
     */
    private List<Occupation> list;
    /**
     * Label drawn with the highlight background; onClick resets it to the plain background before
     * moving the highlight, so onLabelList must have set it first.
     */
    private View mCurrentView;
    /**
     * Container the category labels are added to; ChooseOccupationFragment_ViewBinding assigns it
     * from R.id.ll_label_layout.
     */
    LinearLayout mLabelLayout;
    /**
     * Category name sent back as the "title" extra; holds "医生" until a label click replaces it
     * with the clicked category's name.
     */
    private String title="医生";

    public static ChooseOccupationFragment newInstance() {

        ChooseOccupationFragment fragment = new ChooseOccupationFragment();

        // The Bundle is sized for the three arguments put below.
        Bundle args = new Bundle(3);
        args.putString("tagId", String.valueOf(1));
        args.putInt("load_id", 1);
        args.putInt("layoutResId", R.layout.fragment_choose_occupation);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onRequestNoData(String msg) {
        // An empty response shows the empty view in place of the list.
        setEmptyDataView();
    }

    @Override
    protected void createView(LayoutInflater inflater, View view) {

    }

    @Override
    protected LabelOccupationPresenter createPresenter() {

        return new LabelOccupationPresenter(this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new OccupationListItemAdapter(mContext, mData);
    }

    @Override
    protected void requestData() {
        // Only categories are requested here; item lists are requested per category from
        // onLabelList and onClick.
        mPresenter.getOccupations();
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean resolveData(List<Occupation.ItemsBean> data) {
        // The list is replaced rather than appended to, so switching categories never mixes items
        // from two categories.
        mData.clear();
        mData.addAll(data);
        showListView();
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The tag set in onLabelList is the label's position in list, so it also serves as the
        // index for list.get below.
        int index = (int) v.getTag(R.id.position);
        // Clicking the already highlighted label skips the request, so the same items are not
        // fetched twice.
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            mCurrentView.setBackgroundResource(R.color.activity_bg);
            v.setBackgroundResource(R.drawable.bg_occupation_label);
            mCurrentView = v;
            mPresenter.getOccupationListByLabel(mSelectedIndex);

        }
        // title is refreshed even when the same label is clicked again; while list is null, title
        // keeps its previous value.
        if (list != null) {
            title = list.get(mSelectedIndex).getName();
        }
    }

    @Override
    protected void itemClicked(int position, Occupation.ItemsBean itemsBean) {
        // The activity receives the category in "title" and the item's own name in "name".
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("name", itemsBean.getItemName());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onLabelList(List<Occupation> list) {

        // Kept so that onClick can look up a category name by label index.
        this.list = list;

        final int padding = Utils.dpToPx(10, getResources());
        int i = 0;
        for (Occupation job : list) {
            TextView textView = new TextView(mContext);
            textView.setTextColor(Color.parseColor("#535671"));
            textView.setTextSize(14f);
            // Position tag i is what onClick reads back as the index; for three categories the
            // tags are 0, 1 and 2.
            textView.setTag(R.id.position, i);
            textView.setText(job.getName());
            textView.setPadding(0, padding, 0, padding);
            textView.setBackgroundResource(R.color.activity_bg);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(this);
            mLabelLayout.addView(textView);
            // Only the label at mSelectedIndex gets the highlight and triggers the item request,
            // so exactly one request is made per call.
            if (mSelectedIndex == i) {
                mCurrentView = textView;
                mCurrentView.setBackgroundResource(R.drawable.bg_occupation_label);
                mPresenter.getOccupationListByLabel(mSelectedIndex);
            }
            i++;
        }

    }
}
