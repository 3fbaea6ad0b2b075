/*
 * ButterKnife-style binder for PublicTopic1Activity: it assigns the et_content text box from a
 * source view, or from the window's decor view in the one-argument form, and unbind clears it. A
 * second unbind throws because the target is already null.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class PublicTopic1Activity_ViewBinding implements Unbinder {
  private PublicTopic1Activity target;

  public PublicTopic1Activity_ViewBinding(PublicTopic1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicTopic1Activity_ViewBinding(PublicTopic1Activity target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentView'", EditText.class);
  }

  @Override
  public void unbind() {
    PublicTopic1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
