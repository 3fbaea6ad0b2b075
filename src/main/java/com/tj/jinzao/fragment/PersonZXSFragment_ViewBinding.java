/*
 * Binds PersonZXSFragment's avatar and three TextView fields to views in the inflated layout and
 * nulls them on unbind. Lookups are required, so each id must exist with the stated type.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class PersonZXSFragment_ViewBinding implements Unbinder {
  private PersonZXSFragment target;

  public PersonZXSFragment_ViewBinding(PersonZXSFragment target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    // Throws if R.id.synopsis is absent or not a TextView.
    target.synopsis = Utils.findRequiredViewAsType(source, R.id.synopsis, "field 'synopsis'", TextView.class);
    target.speciality = Utils.findRequiredViewAsType(source, R.id.speciality, "field 'speciality'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonZXSFragment target = this.target;
    // A repeated unbind throws here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.nickName = null;
    target.synopsis = null;
    target.speciality = null;
  }
}
