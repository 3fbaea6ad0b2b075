/*
 * Binds fl_list_layout to the fragment's mListLayout field and clears it again on unbind; a second
 * unbind throws.
 */
package com.tj.jinzao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class StartLiveFragment_ViewBinding implements Unbinder {
  private StartLiveFragment target;

  public StartLiveFragment_ViewBinding(StartLiveFragment target, View source) {
    this.target = target;

    target.mListLayout = Utils.findRequiredView(source, R.id.fl_list_layout, "field 'mListLayout'");
  }

  @Override
  public void unbind() {
    StartLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListLayout = null;
  }
}
