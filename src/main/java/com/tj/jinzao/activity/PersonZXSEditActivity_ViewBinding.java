/*
 * Wires PersonZXSEditActivity's avatar, nickname, synopsis and speciality views into its fields
 * and makes the ll_head_layout view call chooseHead through a debouncing click listener. unbind
 * nulls those four fields and removes the listener. It can run only once, because the target is
 * cleared on the first call and a second call throws IllegalStateException.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class PersonZXSEditActivity_ViewBinding implements Unbinder {
  private PersonZXSEditActivity target;

  private View view2131296780;

  public PersonZXSEditActivity_ViewBinding(PersonZXSEditActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PersonZXSEditActivity_ViewBinding(final PersonZXSEditActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadView'", RoundedImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameView'", EditText.class);
    target.synopsis = Utils.findRequiredViewAsType(source, R.id.synopsis, "field 'synopsis'", EditText.class);
    target.speciality = Utils.findRequiredViewAsType(source, R.id.speciality, "field 'speciality'", EditText.class);
    // ll_head_layout is bound only as a click target, so it is kept in this class instead of a
    // field of the activity.
    view = Utils.findRequiredView(source, R.id.ll_head_layout, "method 'chooseHead'");
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHead();
      }
    });
  }

  @Override
  public void unbind() {
    PersonZXSEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mNameView = null;
    target.synopsis = null;
    target.speciality = null;

    // Clearing the listener releases the anonymous class that captures target.
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
  }
}
