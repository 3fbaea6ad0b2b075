/*
 * Binds ZXSFragment's mListLayout to the fl_list_layout view; unbind clears the field, and a
 * second unbind throws.
 */
package com.tj.jinzao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class ZXSFragment_ViewBinding implements Unbinder {
  private ZXSFragment target;

  public ZXSFragment_ViewBinding(ZXSFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id; the quoted text names the field in that
    // error.
    target.mListLayout = Utils.findRequiredView(source, R.id.fl_list_layout, "field 'mListLayout'");
  }

  @Override
  public void unbind() {
    ZXSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListLayout = null;
  }
}
