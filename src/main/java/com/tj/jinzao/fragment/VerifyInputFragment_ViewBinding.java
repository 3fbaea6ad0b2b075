/*
 * Binds VerifyInputFragment to its views. The code input and the phone label go into the
 * fragment's fields. The back icon goes to back and the confirm button goes to confirm, both
 * through debouncing click listeners. Each lookup is required, so a missing id fails at bind time.
 * unbind clears the fields and listeners, and it throws if run twice.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.VerifyCodeInput;

public class VerifyInputFragment_ViewBinding implements Unbinder {
  private VerifyInputFragment target;

  private View view2131296645;

  private View view2131296345;

  public VerifyInputFragment_ViewBinding(VerifyInputFragment target, View source) {
    this.target = target;

    // This field must be set before setupViews registers the fragment as the input's listener.
    target.mCodeInputView = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'mCodeInputView'", VerifyCodeInput.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'confirm'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeInputView = null;
    target.mPhoneView = null;

    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
