/*
 * Hosts a HealthReportListFragment for one id inside the shared fragment layout, with the title
 * taken from the "name" extra passed through start().
 */
package com.tj.jinzao.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.HealthReportListFragment;

public class HealthActivity extends BaseActivity {


  /**
   * Packs the id and display name into the intent that createFragment reads back.
   */
  public static void start(Context context, long id, String name) {
    Intent starter = new Intent(context, HealthActivity.class);
    starter.putExtra("id", id);
    starter.putExtra("name", name);
    context.startActivity(starter);
  }

  @Override protected Fragment createFragment() {
    // A missing "id" extra yields 0, which is passed to the fragment unchanged.
    long id = getIntent().getLongExtra("id", 0);
    setTitleText(getIntent().getStringExtra("name"));
    return HealthReportListFragment.newInstance(id);
  }

  @Override public int getLayoutResource() {
    return R.layout.base_activity_fragment_layout;
  }

  @Override protected int getLeftButtonResId() {
    return R.mipmap.ic_back;
  }
}
