/*
 * Fills the five view fields of ChangePhoneActivity from the given root when constructed, failing
 * if an id is missing or its view has the wrong type, and sets them back to null in unbind. No
 * listeners are attached here; the activity attaches them in initLinstener. unbind may run only
 * once, since a second call finds target null and throws IllegalStateException.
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

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
    this.target = target;

    target.back_lay = Utils.findRequiredViewAsType(source, R.id.back_lay, "field 'back_lay'", LinearLayout.class);
    target.sendSMS = Utils.findRequiredViewAsType(source, R.id.sendSMS, "field 'sendSMS'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'code'", EditText.class);
    target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.back_lay = null;
    target.sendSMS = null;
    target.phone = null;
    target.code = null;
    target.bt_login = null;
  }
}
