/*
 * Connects CompleteInfoStep1Fragment to its layout: the name field comes from R.id.et_name, and a
 * click on R.id.bt_next calls next. The button is kept in view2131296350 so unbind can clear its
 * listener. unbind also nulls mNameView and target, and a repeated unbind throws
 * IllegalStateException.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class CompleteInfoStep1Fragment_ViewBinding implements Unbinder {
  private CompleteInfoStep1Fragment target;

  private View view2131296350;

  public CompleteInfoStep1Fragment_ViewBinding(final CompleteInfoStep1Fragment target, View source) {
    this.target = target;

    View view;
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'next'");
    view2131296350 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the
    // button calls next once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteInfoStep1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;

    // Clearing the listener drops the anonymous listener's reference to target, so the button no
    // longer keeps the fragment reachable.
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
