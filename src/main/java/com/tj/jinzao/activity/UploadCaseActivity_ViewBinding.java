/*
 * Butter Knife binding for UploadCaseActivity: finds the name field and the five card image views
 * in the given root view, and routes clicks on iv_card_5 to identification. unbind clears those
 * fields and the click listener. A second unbind throws.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class UploadCaseActivity_ViewBinding implements Unbinder {
  private UploadCaseActivity target;

  private View ivCard5View;

  @UiThread
  public UploadCaseActivity_ViewBinding(UploadCaseActivity target) {
    // Uses the activity's decor view as the search root, so all views come from the activity's own
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadCaseActivity_ViewBinding(final UploadCaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_card_5, "method 'identification'");
    ivCard5View = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending,
    // then calls identification.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.identification();
      }
    });
    // The list order follows iv_card_1 to iv_card_5, which is the order onActivityResult fills
    // slots by index.
    target.mCardViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_card_1, "field 'mCardViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_2, "field 'mCardViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_3, "field 'mCardViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_4, "field 'mCardViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_5, "field 'mCardViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadCaseActivity target = this.target;
    // Guards against unbinding twice, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mCardViews = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    ivCard5View.setOnClickListener(null);
    ivCard5View = null;
  }
}
