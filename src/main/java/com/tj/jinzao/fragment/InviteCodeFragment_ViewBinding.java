/*
 * Connects InviteCodeFragment to its layout. The constructor finds the code field and the skip and
 * confirm buttons in source, and routes their debounced clicks to skip and getCode. It keeps the
 * two button views so unbind can remove their listeners. unbind works once: it clears the target
 * and each reference set here, and a second call throws IllegalStateException.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class InviteCodeFragment_ViewBinding implements Unbinder {
  private InviteCodeFragment target;

  private View skipView;

  private View confirmView;

  public InviteCodeFragment_ViewBinding(final InviteCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type; the description
    // string names the member in that error.
    target.mCodeEditView = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEditView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'skip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'getCode'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
  }

  @Override
  public void unbind() {
    InviteCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEditView = null;

    skipView.setOnClickListener(null);
    skipView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
