/*
 * Connects SignActivity's fields to the views of its layout, and later cuts those links. The
 * constructor looks up 21 views by resource id, checks each view's type and stores it in a field
 * of the activity. unbind() sets the same fields back to null and may be called only once. Every
 * lookup is required, so binding must come after the layout is in place.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.CalendarView;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. When it becomes null, the bindings count as cleared, so
   * it also serves as the guard against a second unbind.
   */
  private SignActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // Each Butter Knife lookup throws an IllegalStateException naming the field if the id is
    // absent from the source tree or the view is not of the given class. A layout change that
    // drops or retypes any of these views therefore fails here, at bind time.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateView'", TextView.class);
    target.mCoinView = Utils.findRequiredViewAsType(source, R.id.btn_my_coin, "field 'mCoinView'", Button.class);
    target.mSignNumberView = Utils.findRequiredViewAsType(source, R.id.tv_sign_number, "field 'mSignNumberView'", TextView.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mCommentView'", TextView.class);
    target.mFollowView = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowView'", TextView.class);
    target.mPraiseView = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mPraiseView'", TextView.class);
    target.mPersonDataView = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mPersonDataView'", TextView.class);
    target.mWeixinView = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'mWeixinView'", TextView.class);
    target.mQQView = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mQQView'", TextView.class);
    target.mWeiboView = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'mWeiboView'", TextView.class);
    target.txt_1 = Utils.findRequiredViewAsType(source, R.id.txt_1, "field 'txt_1'", TextView.class);
    target.txt_7 = Utils.findRequiredViewAsType(source, R.id.txt_7, "field 'txt_7'", TextView.class);
    target.txt_8 = Utils.findRequiredViewAsType(source, R.id.txt_8, "field 'txt_8'", TextView.class);
    // The iv_ fields are bound as RelativeLayout, so the views with these ids must be
    // RelativeLayouts or subclasses in the layout.
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", RelativeLayout.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", RelativeLayout.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", RelativeLayout.class);
    target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", RelativeLayout.class);
    target.iv_5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv_5'", RelativeLayout.class);
    target.iv_6 = Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'iv_6'", RelativeLayout.class);
    target.iv_7 = Utils.findRequiredViewAsType(source, R.id.iv_7, "field 'iv_7'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field before any field is reset, so a second
    // call finds null and throws instead of running twice.
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be collected even if the activity object
    // outlives its layout.
    target.mCalendarView = null;
    target.mDateView = null;
    target.mCoinView = null;
    target.mSignNumberView = null;
    target.mCommentView = null;
    target.mFollowView = null;
    target.mPraiseView = null;
    target.mPersonDataView = null;
    target.mWeixinView = null;
    target.mQQView = null;
    target.mWeiboView = null;
    target.txt_1 = null;
    target.txt_7 = null;
    target.txt_8 = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.iv_5 = null;
    target.iv_6 = null;
    target.iv_7 = null;
  }
}
