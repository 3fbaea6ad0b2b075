/*
 * Binds HealthTripActivity's single trip view by id and clears the field on unbind(). The required
 * lookup throws if the layout lacks the view.
 */
package com.tj.jinzao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.HealthTripView;

public class HealthTripActivity_ViewBinding implements Unbinder {
  private HealthTripActivity target;

  /**
   * Uses the window's decor view as the lookup root.
   */
  public HealthTripActivity_ViewBinding(HealthTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthTripActivity_ViewBinding(HealthTripActivity target, View source) {
    this.target = target;

    target.mTripView = Utils.findRequiredViewAsType(source, R.id.trip_view, "field 'mTripView'", HealthTripView.class);
  }

  @Override
  public void unbind() {
    HealthTripActivity target = this.target;
    // A second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTripView = null;
  }
}
