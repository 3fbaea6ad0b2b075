/*
 * Shows a HealthTripView filled with a fixed list of four label-and-text pairs in the
 * activity_trip layout, with a back button on the left.
 */
package com.tj.jinzao.activity;

import android.util.Pair;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.widgets.HealthTripView;

import java.util.ArrayList;
import java.util.List;

public class HealthTripActivity extends BaseActivity {
  HealthTripView mTripView;

  @Override protected void setupView() {
    super.setupView();
    // Entries are built in code rather than loaded, each pairing a date label with a reply text,
    // and mTripView must already be bound when this runs.
    List<Pair<String, String>> dataList=new ArrayList<>();
    dataList.add(new Pair<>("2018年12月12日","第一次回复"));
    dataList.add(new Pair<>("2018年12月12日","第二次回复"));
    dataList.add(new Pair<>("2018年12月12日","第三次回复"));
    dataList.add(new Pair<>("2018年12月12日","第四次回复"));
    mTripView.setDataList(dataList);
  }
  @Override
  public int getLayoutResource() {
    return R.layout.activity_trip;
  }

  @Override
  protected int getLeftButtonResId() {
    return R.mipmap.ic_back;
  }
}
