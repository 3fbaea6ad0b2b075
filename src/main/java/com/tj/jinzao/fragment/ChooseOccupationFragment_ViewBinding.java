/*
 * Connects ChooseOccupationFragment to its inflated layout. The constructor looks up
 * R.id.ll_label_layout in the source view and stores it as mLabelLayout, and unbind clears that
 * field. unbind can run only once: it sets target to null, so a second call throws
 * IllegalStateException.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class ChooseOccupationFragment_ViewBinding implements Unbinder {
  private ChooseOccupationFragment target;

  public ChooseOccupationFragment_ViewBinding(ChooseOccupationFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a LinearLayout, and the failure message names
    // the field.
    target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.ll_label_layout, "field 'mLabelLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseOccupationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelLayout = null;
  }
}
