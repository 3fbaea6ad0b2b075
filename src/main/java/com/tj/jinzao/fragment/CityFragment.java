/*
 * Lets the user pick a city. A column of region labels from the presenter chooses which rows a
 * CursorLoader reads from the city content provider. createView calls setCityList, which builds
 * the labels, highlights the first one, records its name in mCityName and restarts the loader.
 * createLoader then queries rows whose father_name equals mCityName. Tapping another label moves
 * the highlight and requeries, tapping the "全国城市" label or a city row stores a City in App.sCity
 * and closes the activity, and the presenter's request callbacks supply no rows.
 */
package com.tj.jinzao.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.App;
import com.tj.jinzao.R;
import com.tj.jinzao.adapter.CityItemAdapter;
import com.tj.jinzao.base.BaseCursorListFragment;
import com.tj.jinzao.base.RecyclerViewCursorAdapter;
import com.tj.jinzao.model.City;
import com.tj.jinzao.presenter.CityPresenter;
import com.tj.jinzao.provider.ProviderContract;
import com.tj.jinzao.utils.Utils;

import java.util.List;

public class CityFragment extends BaseCursorListFragment<List<City>, CityPresenter> {

    /**
     * Shows the name of the city already stored in App.sCity, if there is one.
     */
    TextView mCityView;
    LinearLayout mLabelLayout;

    /**
     * Region name passed as the father_name selection argument in createLoader; only setCityList
     * and onClick change it.
     */
    private String mCityName;
    private List<String> mLabelList;
    /**
     * Highlighted label; null before setCityList, which is what makes the first label become the
     * selection.
     */
    private View mCurrentView;

    @Override
    protected CityPresenter createPresenter() {
        return new CityPresenter(this);
    }

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    @Override
    protected void setEmptyDataView() {
        setEmptyView("没有数据");
    }

    @Override
    protected void createView(LayoutInflater inflater, View view) {

        // The labels are built before the query because createLoader reads mCityName, which
        // setCityList sets.
        setCityList();
        if (App.sCity != null) {
            mCityView.setText(App.sCity.getName());
        }

    }

    @Override
    protected RecyclerViewCursorAdapter createCursorAdapter() {
        // Created with a null cursor; rows arrive once the loader delivers a cursor.
        return new CityItemAdapter(mContext, null);
    }

    @Override
    protected boolean canLoadMoreItems() {
        // All matching cities come from one cursor query, so there is no paging.
        return false;
    }

    @Override
    protected void requestData() {

    }

    private void setCityList() {

        mLabelList = mPresenter.getCityList();
        // Clearing first keeps a repeated call from stacking a second set of labels.
        mLabelLayout.removeAllViews();
        final int padding = Utils.dpToPx(10, getResources());
        for (String name : mLabelList) {
            TextView textView = new TextView(mContext);
            textView.setTextColor(Color.parseColor("#535671"));
            textView.setTextSize(14f);
            textView.setOnClickListener(this);
            // The tag is the region name itself, which onClick compares with mCityName and uses as
            // the new selection.
            textView.setTag(R.id.position, name);
            textView.setText(name);
            textView.setPadding(0, padding, 0, padding);
            textView.setBackgroundResource(R.color.activity_bg);
            textView.setGravity(Gravity.CENTER);
            // Only the first label qualifies while mCurrentView starts null; for labels A, B and
            // C, A is highlighted and mCityName becomes A.
            if (mCurrentView == null) {
                mCityName = name;
                mCurrentView = textView;
                mCurrentView.setBackgroundResource(R.drawable.bg_occupation_label);
            }
            mLabelLayout.addView(textView);

        }
        // Runs the query for the region chosen above.
        restartLoader(mLoaderId);
    }

    @Override
    protected boolean resolveData(List<City> data) {
        return false;
    }

    @Override
    public void onRequestSuccess(List<City> data) {

    }

    @Override
    protected Loader<Cursor> createLoader(int id, Bundle args) {
        // Selects the city rows whose father_name column equals mCityName, with all columns in
        // default order.
        return new CursorLoader(
                getActivity(),
                ProviderContract.City.CONTENT_URI,
                null,
                "father_name=? ",
                new String[]{mCityName},
                null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        final String cityName = (String) v.getTag(R.id.position);
        // "全国城市" is not a region to filter by: it becomes the chosen city itself, and the activity
        // closes without a query.
        if (TextUtils.equals("全国城市", cityName)) {
            City city = new City();
            city.setName(cityName);
            App.sCity = city;
            mContext.finish();
            return;
        }

        // Tapping the region that is already selected does nothing, so the loader is not
        // restarted.
        if (!TextUtils.equals(mCityName, cityName)) {
            mCityName = cityName;
            mCurrentView.setBackgroundResource(R.color.activity_bg);
            v.setBackgroundResource(R.drawable.bg_occupation_label);
            mCurrentView = v;
            restartLoader(mLoaderId);
        }

    }

    @Override
    protected void itemClicked(Cursor data) {

        // Only the city_name column of the tapped row is copied into a new City; its other fields
        // stay unset.
        String name = data.getString(data.getColumnIndex("city_name"));
        City city = new City();
        city.setName(name);
        App.sCity = city;
        mContext.finish();
    }

}
