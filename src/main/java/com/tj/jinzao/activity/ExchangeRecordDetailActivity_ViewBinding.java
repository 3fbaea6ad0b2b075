/*
 * Connects ExchangeRecordDetailActivity's annotated fields to the views in its layout and later
 * releases them: the constructor finds each of the ten views by id and casts it to its field's
 * type, and unbind clears those fields again. No click listeners are attached here, so releasing
 * means only clearing field references.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class ExchangeRecordDetailActivity_ViewBinding implements Unbinder {
  private ExchangeRecordDetailActivity target;

  @UiThread
  public ExchangeRecordDetailActivity_ViewBinding(ExchangeRecordDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set for the lookups to find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeRecordDetailActivity_ViewBinding(ExchangeRecordDetailActivity target,
      View source) {
    this.target = target;

    // The text after each id names the field, for the message given when the view is missing or is
    // of another type.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadView'", ImageView.class);
    target.mGoodNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mGoodNameView'", TextView.class);
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreView'", TextView.class);
    target.mUserView = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mUserView'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneView'", TextView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressView'", TextView.class);
    target.mOrderView = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mOrderView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateView'", TextView.class);
    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoView'", TextView.class);
    target.mExpressView = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'mExpressView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeRecordDetailActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even while the activity object stays alive.
    target.mHeadView = null;
    target.mGoodNameView = null;
    target.mScoreView = null;
    target.mUserView = null;
    target.mPhoneView = null;
    target.mAddressView = null;
    target.mOrderView = null;
    target.mDateView = null;
    target.mInfoView = null;
    target.mExpressView = null;
  }
}
