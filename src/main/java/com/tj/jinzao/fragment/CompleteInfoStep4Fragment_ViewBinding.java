/*
 * Binds CompleteInfoStep4Fragment's ruler and height label and routes bt_next clicks to next();
 * unbind() clears them. The constructor must run before setupViews touches those fields.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.HorizontalScaleView;

public class CompleteInfoStep4Fragment_ViewBinding implements Unbinder {
  private CompleteInfoStep4Fragment target;

  /**
   * Stored only so unbind() can remove the click listener from bt_next.
   */
  private View nextButtonView;

  public CompleteInfoStep4Fragment_ViewBinding(CompleteInfoStep4Fragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks either id or the view has another type.
    target.mScaleView = Utils.findRequiredViewAsType(source, R.id.scale_view, "field 'mScaleView'", HorizontalScaleView.class);
    target.mHeightView = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mHeightView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'next'");
    nextButtonView = view;
    // Debouncing means rapid repeated taps trigger next() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteInfoStep4Fragment target = this.target;
    // A second unbind() throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScaleView = null;
    target.mHeightView = null;

    // Detaching the listener stops the button from keeping the listener and its captured target
    // alive.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
