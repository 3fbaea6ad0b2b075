/*
 * Binds CompleteInfoStep5Fragment's ruler, weight label and head image and routes bt_next clicks
 * to next(); unbind() releases them. Binding must precede setupViews, which uses mHeadView and
 * mScaleView.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.HorizontalScaleView;

public class CompleteInfoStep5Fragment_ViewBinding implements Unbinder {
  private CompleteInfoStep5Fragment target;

  /**
   * Held only so unbind() can detach the bt_next listener.
   */
  private View nextButtonView;

  public CompleteInfoStep5Fragment_ViewBinding(CompleteInfoStep5Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if its id is missing from the layout or has another view
    // type.
    target.mScaleView = Utils.findRequiredViewAsType(source, R.id.scale_view, "field 'mScaleView'", HorizontalScaleView.class);
    target.mWeightView = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mWeightView'", TextView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'next'");
    nextButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the next frame, so next() runs
    // once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteInfoStep5Fragment target = this.target;
    // Setting target to null first makes any repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the three fields releases the view tree the fragment no longer owns.
    target.mScaleView = null;
    target.mWeightView = null;
    target.mHeadView = null;

    // Clearing the listener breaks the button's link to the listener and its captured fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
