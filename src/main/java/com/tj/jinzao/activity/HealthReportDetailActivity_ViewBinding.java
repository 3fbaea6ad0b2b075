/*
 * Binds the report page's views in the ButterKnife pattern. The constructor looks up ten views by
 * id under a root view and assigns them to HealthReportDetailActivity's fields, and unbind() nulls
 * the same fields once. No listeners are attached here; the activity handles its share button
 * itself through clickRightButton.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class HealthReportDetailActivity_ViewBinding implements Unbinder {
  private HealthReportDetailActivity target;

  /**
   * With only an activity given, the window's decor view serves as the root for every lookup.
   */
  public HealthReportDetailActivity_ViewBinding(HealthReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthReportDetailActivity_ViewBinding(HealthReportDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws when its id is absent or of another type, so the bound layout
    // must contain all ten views.
    target.mHealthView = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mHealthView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateView'", TextView.class);
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreView'", TextView.class);
    target.mBarView = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'mBarView'", ImageView.class);
    target.image_f=Utils.findRequiredViewAsType(source, R.id.image_f, "field 'image_f'", ImageView.class);
    target.image_z=Utils.findRequiredViewAsType(source, R.id.image_z, "field 'image_z'", ImageView.class);
    target.mFaceDescView = Utils.findRequiredViewAsType(source, R.id.tv_face_desc, "field 'mFaceDescView'", TextView.class);
    target.mTongueDescView = Utils.findRequiredViewAsType(source, R.id.tv_tongue_desc, "field 'mTongueDescView'", TextView.class);
    target.mHealthStatusView = Utils.findRequiredViewAsType(source, R.id.tv_health_status, "field 'mHealthStatusView'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_case_layout, "field 'mContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HealthReportDetailActivity target = this.target;
    // Unbinding twice throws rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object is still
    // referenced.
    target.mHealthView = null;
    target.mDateView = null;
    target.mScoreView = null;
    target.mBarView = null;
    target.image_f=null;
    target.image_z=null;
    target.mFaceDescView = null;
    target.mTongueDescView = null;
    target.mHealthStatusView = null;
    target.mContentLayout = null;
  }
}
