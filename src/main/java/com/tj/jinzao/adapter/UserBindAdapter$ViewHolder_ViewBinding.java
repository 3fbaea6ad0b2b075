/*
 * Binds the four views of a UserBindAdapter row holder by id and clears them on unbind. The
 * constructor fails if any required view is missing or has the wrong type. Unbind can succeed only
 * once, since a second call finds the target already cleared and throws IllegalStateException.
 */
package com.tj.jinzao.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class UserBindAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserBindAdapter.ViewHolder target;

  public UserBindAdapter$ViewHolder_ViewBinding(UserBindAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.btType = Utils.findRequiredViewAsType(source, R.id.bt_type, "field 'btType'", Button.class);
  }

  @Override
  public void unbind() {
    UserBindAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields keeps the once-only check in place for any later call.
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.time = null;
    target.btType = null;
  }
}
