/*
 * Wires PersonMangerFragment's six package-private view fields to views in its inflated layout,
 * and clears them again. The constructor looks up each id in source and writes the typed view
 * straight into the fragment. unbind drops both the fragment reference and those fields, and can
 * succeed only once per binding object.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class PersonMangerFragment_ViewBinding implements Unbinder {
  private PersonMangerFragment target;

  public PersonMangerFragment_ViewBinding(PersonMangerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, naming the quoted field in the message.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.healthy = Utils.findRequiredViewAsType(source, R.id.healthy, "field 'healthy'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonMangerFragment target = this.target;
    // Clearing target first makes a second unbind land here and throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.nickName = null;
    target.sex = null;
    target.birthday = null;
    target.height = null;
    target.healthy = null;
  }
}
