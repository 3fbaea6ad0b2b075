/*
 * Wires the views of a person-info screen into PersonInfoOtherActivity's fields and connects two
 * click targets to its backLay and bls_lay methods. The constructor finds each required view under
 * a root view, stores it in the activity, and keeps the two clickable views so their listeners can
 * be removed later. unbind reverses this: it nulls every field it set and detaches both listeners.
 * It works only once per binding, because the target reference is cleared on the first call.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class PersonInfoOtherActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private PersonInfoOtherActivity target;

  /**
   * Keeps the back_lay view after binding so unbind can remove the listener attached to it.
   */
  private View view2131296321;

  private View view2131296335;

  public PersonInfoOtherActivity_ViewBinding(PersonInfoOtherActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be in
    // place when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoOtherActivity_ViewBinding(final PersonInfoOtherActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadView'", RoundedImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameView'", TextView.class);
    target.mBirthDayView = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthDayView'", TextView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGenderView'", TextView.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityView'", TextView.class);
    target.mIntroView = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroView'", TextView.class);
    target.mTargetView = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'mTargetView'", TextView.class);
    target.mHealthView = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mHealthView'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusView'", TextView.class);
    target.mCaseView = Utils.findRequiredViewAsType(source, R.id.tv_case, "field 'mCaseView'", TextView.class);
    // back_lay is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.back_lay, "field 'back_lay' and method 'backLay'");
    target.back_lay = Utils.castView(view, R.id.back_lay, "field 'back_lay'", LinearLayout.class);
    view2131296321 = view;
    // The debouncing listener ignores rapid repeat taps, so backLay runs once per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLay();
      }
    });
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.config = Utils.findRequiredViewAsType(source, R.id.config, "field 'config'", TextView.class);
    target.bls_bq = Utils.findRequiredViewAsType(source, R.id.bls_bq, "field 'bls_bq'", RelativeLayout.class);
    // bls_lay has a click method but no field, so only the raw view is kept, for the listener.
    view = Utils.findRequiredView(source, R.id.bls_lay, "method 'bls_lay'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bls_lay();
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoOtherActivity target = this.target;
    // A second unbind throws instead of doing nothing, which exposes a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mNameView = null;
    target.mBirthDayView = null;
    target.mGenderView = null;
    target.mCityView = null;
    target.mIntroView = null;
    target.mTargetView = null;
    target.mHealthView = null;
    target.mStatusView = null;
    target.mCaseView = null;
    target.back_lay = null;
    target.tv_label = null;
    target.config = null;
    target.bls_bq = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
