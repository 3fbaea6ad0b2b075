/*
 * Butter Knife binding for UserAddCodeActivity: finds the title, toolbar, top bar and fragment
 * container in the given root view and stores them in the activity's fields. unbind nulls them
 * again and throws if called a second time.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class UserAddCodeActivity_ViewBinding implements Unbinder {
  private UserAddCodeActivity target;

  @UiThread
  public UserAddCodeActivity_ViewBinding(UserAddCodeActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddCodeActivity_ViewBinding(UserAddCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or of the wrong type, so the layout must contain
    // all four views.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddCodeActivity target = this.target;
    // Rejects a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.top = null;
    target.fragmentContainer = null;
  }
}
