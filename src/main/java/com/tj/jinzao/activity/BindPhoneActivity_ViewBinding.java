/*
 * Binds BindPhoneActivity's five view fields to views found by id under a root view. The lookup
 * fails if a view is missing or has the wrong type, and unbind nulls the fields again. The
 * one-argument constructor uses the activity window's decor view as the root.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.back_lay = Utils.findRequiredViewAsType(source, R.id.back_lay, "field 'back_lay'", LinearLayout.class);
    target.sendSMS = Utils.findRequiredViewAsType(source, R.id.sendSMS, "field 'sendSMS'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", Button.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_lay = null;
    target.sendSMS = null;
    target.phone = null;
    target.et_password = null;
    target.bt_login = null;
  }
}
