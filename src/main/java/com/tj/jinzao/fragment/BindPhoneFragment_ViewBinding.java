/*
 * Connects a BindPhoneFragment to its layout. The constructor stores the password, phone and code
 * inputs, the eye icon and the send label in the fragment's fields. It also wires four views to
 * showPassword, setSendSMS, submit and back through debounced click listeners. unbind clears those
 * fields and listeners, and throws if it is called a second time.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  /**
   * Views that carry listeners are kept here so unbind can remove them; bt_submit and iv_back
   * exist only here, not as fragment fields.
   */
  private View viewSee;

  private View viewSendSms;

  private View viewSubmit;

  private View viewBack;

  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordView'", EditText.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEditText'", EditText.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_see, "field 'mSeeView' and method 'showPassword'");
    target.mSeeView = Utils.castView(view, R.id.iv_see, "field 'mSeeView'", ImageView.class);
    viewSee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPassword();
      }
    });
    // The sendSMS view is both the countdown label that the fragment rewrites and the button that
    // requests a code.
    view = Utils.findRequiredView(source, R.id.sendSMS, "field 'sendSMS' and method 'setSendSMS'");
    target.sendSMS = Utils.castView(view, R.id.sendSMS, "field 'sendSMS'", TextView.class);
    viewSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSendSMS();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordView = null;
    target.mPhoneEditText = null;
    target.mCodeEditText = null;
    target.mSeeView = null;
    target.sendSMS = null;

    // Detaching the listeners drops their references to the fragment.
    viewSee.setOnClickListener(null);
    viewSee = null;
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
