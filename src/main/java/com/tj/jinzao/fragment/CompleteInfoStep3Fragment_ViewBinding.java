/*
 * Binds CompleteInfoStep3Fragment's annotated fields to views found in the inflated layout and
 * routes bt_next clicks to next(); unbind() reverses all of it. The constructor must run before
 * setupViews reads any field, and unbind() may be called just once per instance.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.HorizontalScaleView;

public class CompleteInfoStep3Fragment_ViewBinding implements Unbinder {
  private CompleteInfoStep3Fragment target;

  /**
   * Kept only so unbind() can detach the click listener; the fragment itself holds no reference to
   * bt_next.
   */
  private View nextButtonView;

  public CompleteInfoStep3Fragment_ViewBinding(CompleteInfoStep3Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not the
    // requested class, so a layout change that drops or retypes a view fails here at bind time.
    target.mScaleView = Utils.findRequiredViewAsType(source, R.id.scale_view, "field 'mScaleView'", HorizontalScaleView.class);
    target.mYearView = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mYearView'", TextView.class);
    target.mMonthScaleView = Utils.findRequiredViewAsType(source, R.id.month_scale, "field 'mMonthScaleView'", HorizontalScaleView.class);
    target.mMonthView = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mMonthView'", TextView.class);
    target.mDayScaleView = Utils.findRequiredViewAsType(source, R.id.day_scale, "field 'mDayScaleView'", HorizontalScaleView.class);
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mDayView'", TextView.class);
    target.mDateLayout = Utils.findRequiredView(source, R.id.ll_date_layout, "field 'mDateLayout'");
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadView'", ImageView.class);
    target.mSexView = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexView'", TextView.class);
    target.time_lay = Utils.findRequiredViewAsType(source, R.id.time_lay, "field 'time_lay'", LinearLayout.class);
    target.time_txt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'time_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'next'");
    nextButtonView = view;
    // DebouncingOnClickListener ignores further clicks delivered before the next frame, so a
    // double tap calls next() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteInfoStep3Fragment target = this.target;
    // Clearing target first makes a second unbind() detectable; it throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view tree.
    target.mScaleView = null;
    target.mYearView = null;
    target.mMonthScaleView = null;
    target.mMonthView = null;
    target.mDayScaleView = null;
    target.mDayView = null;
    target.mDateLayout = null;
    target.mHeadView = null;
    target.mSexView = null;
    target.time_lay = null;
    target.time_txt = null;

    // Removing the listener also drops its captured target reference held by the button.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
