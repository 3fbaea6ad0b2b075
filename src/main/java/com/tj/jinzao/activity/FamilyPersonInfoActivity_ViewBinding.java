/*
 * Connects FamilyPersonInfoActivity's layout to its fields and click handlers. The constructor
 * looks up each required view by id and assigns the typed fields on the activity. It also attaches
 * debouncing click listeners that call the matching activity method. The rows that carry listeners
 * are kept in fields so unbind can detach them. unbind also nulls every activity field, and each
 * binding may be unbound only once.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class FamilyPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private FamilyPersonInfoActivity target;

  private View viewStatusLayout;

  private View viewHeadLayout;

  private View viewGenderLayout;

  private View viewBirthdayLayout;

  private View viewHeightLayout;

  private View viewWeightLayout;

  private View viewHealthLayout;

  @UiThread
  public FamilyPersonInfoActivity_ViewBinding(FamilyPersonInfoActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyPersonInfoActivity_ViewBinding(final FamilyPersonInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadView'", RoundedImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameView'", EditText.class);
    target.mBirthDayView = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthDayView'", TextView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGenderView'", TextView.class);
    target.mWeightView = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mWeightView'", TextView.class);
    target.mHeightView = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mHeightView'", TextView.class);
    target.mHealthView = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mHealthView'", EditText.class);
    target.mContactView = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mContactView'", EditText.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusView'", TextView.class);
    // The status row is both stored as a field and given a click listener, hence the plain lookup
    // followed by castView.
    view = Utils.findRequiredView(source, R.id.rl_status_layout, "field 'rl_status_layout' and method 'rl_status_layout'");
    target.rl_status_layout = Utils.castView(view, R.id.rl_status_layout, "field 'rl_status_layout'", RelativeLayout.class);
    viewStatusLayout = view;
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_status_layout();
      }
    });
    // The head, gender, birthday, height, weight and health rows are kept only for their
    // listeners; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_head_layout, "method 'chooseHead'");
    viewHeadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender_layout, "method 'chooseGender'");
    viewGenderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday_layout, "method 'chooseBirthDay'");
    viewBirthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBirthDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height_layout, "method 'chooseHeight'");
    viewHeightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight_layout, "method 'chooseWeight'");
    viewWeightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_health_layout, "method 'chooseHealth' and method 'chooseStatus'");
    viewHealthLayout = view;
    // One tap on the health row calls chooseHealth and then chooseStatus, in that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHealth();
        target.chooseStatus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyPersonInfoActivity target = this.target;
    // A second unbind fails at once, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mNameView = null;
    target.mBirthDayView = null;
    target.mGenderView = null;
    target.mWeightView = null;
    target.mHeightView = null;
    target.mHealthView = null;
    target.mContactView = null;
    target.mStatusView = null;
    target.rl_status_layout = null;

    // Removing each listener drops its reference to the activity before the row field is cleared.
    viewStatusLayout.setOnClickListener(null);
    viewStatusLayout = null;
    viewHeadLayout.setOnClickListener(null);
    viewHeadLayout = null;
    viewGenderLayout.setOnClickListener(null);
    viewGenderLayout = null;
    viewBirthdayLayout.setOnClickListener(null);
    viewBirthdayLayout = null;
    viewHeightLayout.setOnClickListener(null);
    viewHeightLayout = null;
    viewWeightLayout.setOnClickListener(null);
    viewWeightLayout = null;
    viewHealthLayout.setOnClickListener(null);
    viewHealthLayout = null;
  }
}
