/*
 * Wires CityFragment's label container and city name view from R.id.ll_label_layout and
 * R.id.tv_city in the constructor, and nulls both fields in unbind. The fragment's createView uses
 * both fields, so binding has to happen before it runs. A second unbind throws
 * IllegalStateException.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class CityFragment_ViewBinding implements Unbinder {
  private CityFragment target;

  public CityFragment_ViewBinding(CityFragment target, View source) {
    this.target = target;

    target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.ll_label_layout, "field 'mLabelLayout'", LinearLayout.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityView'", TextView.class);
  }

  @Override
  public void unbind() {
    CityFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelLayout = null;
    target.mCityView = null;
  }
}
