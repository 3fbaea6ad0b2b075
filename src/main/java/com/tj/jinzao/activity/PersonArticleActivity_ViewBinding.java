/*
 * Binds PersonArticleActivity's view fields to their layout ids and wires two clicks: tv_edit
 * calls edit() and ll_order_layout calls changeOrder(). unbind clears those fields and listeners
 * and may run only once.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class PersonArticleActivity_ViewBinding implements Unbinder {
  private PersonArticleActivity target;

  private View editClickView;

  private View orderLayoutView;

  @UiThread
  public PersonArticleActivity_ViewBinding(PersonArticleActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonArticleActivity_ViewBinding(final PersonArticleActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, so layout and
    // fields must agree.
    target.mViewPaper = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPaper'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mOrderView = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mOrderView'", TextView.class);
    target.mArrowView = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mArrowView'", ImageView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadView'", RoundedImageView.class);
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNickNameView'", TextView.class);
    target.mVipView = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mVipView'", TextView.class);
    target.mIntroView = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mIntroView'", TextView.class);
    // This view is both stored as mEditView and used for the edit click, so it is fetched once and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mEditView' and method 'edit'");
    target.mEditView = Utils.castView(view, R.id.tv_edit, "field 'mEditView'", TextView.class);
    editClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap calls edit() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.mLabelView = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mLabelView'", TextView.class);
    // This view is kept only for its click listener and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_order_layout, "method 'changeOrder'");
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonArticleActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPaper = null;
    target.mTabLayout = null;
    target.mOrderView = null;
    target.mArrowView = null;
    target.mHeadView = null;
    target.mNickNameView = null;
    target.mVipView = null;
    target.mIntroView = null;
    target.mEditView = null;
    target.mLabelView = null;

    // Listeners are removed as well, so the views no longer call back into the activity.
    editClickView.setOnClickListener(null);
    editClickView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
  }
}
