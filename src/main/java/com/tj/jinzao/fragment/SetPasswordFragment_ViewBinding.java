/*
 * Connects the set-password layout to SetPasswordFragment. The constructor looks up both titles,
 * both password fields and the back row by id and assigns them to the fragment's package-visible
 * fields. It then attaches debouncing click listeners that send both eye icons to showPassword and
 * the confirm button to confirm. The required-view helpers are used, so a missing id or a wrong
 * view type fails at bind time. unbind nulls every field and listener, and it may run only once
 * per binding.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  /**
   * Kept only so that unbind can remove this view's listener.
   */
  private View view2131296706;

  private View view2131296707;

  private View view2131296345;

  public SetPasswordFragment_ViewBinding(SetPasswordFragment target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mNewTitleView = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'mNewTitleView'", TextView.class);
    target.mPassword1View = Utils.findRequiredViewAsType(source, R.id.et_password_1, "field 'mPassword1View'", EditText.class);
    target.mPassword2View = Utils.findRequiredViewAsType(source, R.id.et_password_2, "field 'mPassword2View'", EditText.class);
    target.iv_back_lay = Utils.findRequiredViewAsType(source, R.id.iv_back_lay, "field 'iv_back_lay'", RelativeLayout.class);
    View view;
    // Both eye icons share showPassword; the clicked view is passed through so that showPassword
    // can tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_see_1, "method 'showPassword'");
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_see_2, "method 'showPassword'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'confirm'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mNewTitleView = null;
    target.mPassword1View = null;
    target.mPassword2View = null;
    target.iv_back_lay = null;

    // The listeners capture the fragment, so they are detached to stop these views from holding on
    // to it.
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
