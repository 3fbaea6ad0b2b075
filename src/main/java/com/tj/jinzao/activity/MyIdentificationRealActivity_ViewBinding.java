/*
 * Binds MyIdentificationRealActivity's fields and click handlers by resource id. The constructor
 * finds each required view, assigns the activity's fields, and attaches debouncing listeners that
 * call submit, front, behind and hand. The four clickable views are kept so unbind can detach
 * their listeners and null the activity's fields.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class MyIdentificationRealActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a second unbind throw.
   */
  private MyIdentificationRealActivity target;

  /**
   * Held only so unbind can remove the listeners.
   */
  private View submitView;
  private View frontView;
  private View behindView;
  private View handView;

  @UiThread
  public MyIdentificationRealActivity_ViewBinding(MyIdentificationRealActivity target) {
    // Uses the window's decor view as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIdentificationRealActivity_ViewBinding(final MyIdentificationRealActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired helpers throw if the id is missing or has the wrong type, using
    // the description string in the message.
    target.mNumberView = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mNumberView'", EditText.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameView'", EditText.class);
    // The submit button is both a field and a click target, so one lookup serves both through
    // castView.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'submit'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
    submitView = view;
    // Butter Knife's debouncing listener drops clicks that come before the previous click has been
    // posted back, which guards against double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The card layouts are only click targets, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.rl_identification_card_layout, "method 'front'");
    frontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.front();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_identification_card_behind_layout, "method 'behind'");
    behindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.behind();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_identification_hand_layout, "method 'hand'");
    handView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hand();
      }
    });
    // The list order fixes the index that mType and mImagePath rely on.
    target.mCardViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_card_1, "field 'mCardViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_2, "field 'mCardViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_3, "field 'mCardViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIdentificationRealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberView = null;
    target.mNameView = null;
    target.bt_submit = null;
    target.tvTip = null;
    target.mCardViews = null;

    // Removing the listeners drops the anonymous classes that hold the target activity.
    submitView.setOnClickListener(null);
    submitView = null;
    frontView.setOnClickListener(null);
    frontView = null;
    behindView.setOnClickListener(null);
    behindView = null;
    handView.setOnClickListener(null);
    handView = null;
  }
}
