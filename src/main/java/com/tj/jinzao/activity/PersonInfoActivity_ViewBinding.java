/*
 * Binds PersonInfoActivity to its layout, in the style of Butter Knife's generated bindings. The
 * constructor looks up each required view by id, stores fields on the activity, and attaches
 * debounced click listeners that call the matching handler methods. unbind reverses this: it
 * clears the activity's fields, removes the listeners and drops the references it kept. unbind can
 * succeed only once, because target is nulled on the first call.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses the null to reject a second call.
   */
  private PersonInfoActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners. The head, gender and birthday
   * layouts have no activity field, so these are the only references to them.
   */
  private View backLayView;
  private View configView;
  private View targetLayView;
  private View bodyLayView;
  private View blsLayView;
  private View headLayoutView;
  private View genderLayoutView;
  private View birthdayLayoutView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's layout
   * has been set.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted description names the
    // field in the error message.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadView'", RoundedImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameView'", EditText.class);
    target.mBirthDayView = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthDayView'", TextView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGenderView'", TextView.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mCityView'", EditText.class);
    target.mIntroView = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'mIntroView'", EditText.class);
    target.mTargetView = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'mTargetView'", TextView.class);
    target.mHealthView = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mHealthView'", EditText.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusView'", TextView.class);
    target.mCaseView = Utils.findRequiredViewAsType(source, R.id.tv_case, "field 'mCaseView'", TextView.class);
    // One view serves as both a bound field and a click target; castView checks its type before it
    // is stored.
    view = Utils.findRequiredView(source, R.id.back_lay, "field 'back_lay' and method 'backLay'");
    target.back_lay = Utils.castView(view, R.id.back_lay, "field 'back_lay'", LinearLayout.class);
    backLayView = view;
    // Butter Knife's debouncing listener drops further clicks until the current one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLay();
      }
    });
    view = Utils.findRequiredView(source, R.id.config, "field 'config' and method 'config'");
    target.config = Utils.castView(view, R.id.config, "field 'config'", TextView.class);
    configView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.config();
      }
    });
    view = Utils.findRequiredView(source, R.id.target_lay, "field 'target_lay' and method 'target_lay'");
    target.target_lay = Utils.castView(view, R.id.target_lay, "field 'target_lay'", RelativeLayout.class);
    targetLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.target_lay();
      }
    });
    view = Utils.findRequiredView(source, R.id.body_lay, "field 'body_lay' and method 'body_lay'");
    target.body_lay = Utils.castView(view, R.id.body_lay, "field 'body_lay'", RelativeLayout.class);
    bodyLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.body_lay();
      }
    });
    view = Utils.findRequiredView(source, R.id.bls_lay, "field 'bls_lay' and method 'bls_lay'");
    target.bls_lay = Utils.castView(view, R.id.bls_lay, "field 'bls_lay'", RelativeLayout.class);
    blsLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bls_lay();
      }
    });
    // Bound for its click method only, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.ll_head_layout, "method 'chooseHead'");
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender_layout, "method 'chooseGender'");
    genderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday_layout, "method 'chooseBirthDay'");
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBirthDay();
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbinding.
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
    target.config = null;
    target.target_lay = null;
    target.body_lay = null;
    target.bls_lay = null;

    // Each listener captures target, so removing it releases the activity from the view.
    backLayView.setOnClickListener(null);
    backLayView = null;
    configView.setOnClickListener(null);
    configView = null;
    targetLayView.setOnClickListener(null);
    targetLayView = null;
    bodyLayView.setOnClickListener(null);
    bodyLayView = null;
    blsLayView.setOnClickListener(null);
    blsLayView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
  }
}
