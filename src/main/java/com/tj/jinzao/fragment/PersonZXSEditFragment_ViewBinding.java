/*
 * Binds PersonZXSEditFragment's avatar and three EditText fields to views in the inflated layout,
 * and clears them on unbind. Each lookup is required, so the layout must contain every id as the
 * stated type.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class PersonZXSEditFragment_ViewBinding implements Unbinder {
  private PersonZXSEditFragment target;

  public PersonZXSEditFragment_ViewBinding(PersonZXSEditFragment target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    // Throws if R.id.nickName is missing or is not an EditText.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", EditText.class);
    target.synopsis = Utils.findRequiredViewAsType(source, R.id.synopsis, "field 'synopsis'", EditText.class);
    target.speciality = Utils.findRequiredViewAsType(source, R.id.speciality, "field 'speciality'", EditText.class);
  }

  @Override
  public void unbind() {
    PersonZXSEditFragment target = this.target;
    // unbind may run only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.nickName = null;
    target.synopsis = null;
    target.speciality = null;
  }
}
