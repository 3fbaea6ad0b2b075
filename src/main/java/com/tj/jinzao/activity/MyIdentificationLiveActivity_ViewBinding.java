/*
 * Looks up seven views of MyIdentificationLiveActivity's layout by id and stores each in the
 * matching field of the activity. unbind sets all seven fields back to null and releases the
 * activity, so it can run only once per binding.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class MyIdentificationLiveActivity_ViewBinding implements Unbinder {
  private MyIdentificationLiveActivity target;

  /**
   * The window's decor view is the search root, so the activity must already have set its content
   * view, or the lookups below find nothing.
   */
  public MyIdentificationLiveActivity_ViewBinding(MyIdentificationLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIdentificationLiveActivity_ViewBinding(MyIdentificationLiveActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the constructor fail
    // here instead of leaving the field null.
    target.passWord = Utils.findRequiredViewAsType(source, R.id.passWord, "field 'passWord'", EditText.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    target.iv_card_1 = Utils.findRequiredViewAsType(source, R.id.iv_card_1, "field 'iv_card_1'", ImageView.class);
    target.theme = Utils.findRequiredViewAsType(source, R.id.theme, "field 'theme'", EditText.class);
    target.rl_live_time_layout = Utils.findRequiredViewAsType(source, R.id.rl_live_time_layout, "field 'rl_live_time_layout'", RelativeLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.rl_identification_card_layout = Utils.findRequiredViewAsType(source, R.id.rl_identification_card_layout, "field 'rl_identification_card_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyIdentificationLiveActivity target = this.target;
    // The target is cleared below, so a second unbind call on the same binding ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passWord = null;
    target.bt_submit = null;
    target.iv_card_1 = null;
    target.theme = null;
    target.rl_live_time_layout = null;
    target.time = null;
    target.rl_identification_card_layout = null;
  }
}
