/*
 * Connects PasswordLoginFragment to its inflated layout in the Butter Knife style. The constructor
 * looks up each required view in source, fills the four view fields, and attaches debouncing click
 * listeners that call forget, verityLogin, authorize or login. Every view with a listener is kept,
 * so unbind can detach the listeners and clear the target's fields. unbind can run only once, and
 * a second call throws.
 */
package com.tj.jinzao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class PasswordLoginFragment_ViewBinding implements Unbinder {
  private PasswordLoginFragment target;

  private View forgetClickView;
  private View verityLoginView;
  private View weixinView;
  private View qqView;
  private View weiboView;
  private View loginView;

  /**
   * Butter Knife's findRequired helpers throw when an id is not in the layout, and the quoted
   * description names the field or method in that error.
   */
  @UiThread
  public PasswordLoginFragment_ViewBinding(final PasswordLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEditText'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordView'", EditText.class);
    target.mProtoolView = Utils.findRequiredViewAsType(source, R.id.tv_protool, "field 'mProtoolView'", TextView.class);
    // tv_forget serves as both a field and a click target. It is looked up once, cast for the
    // field, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mForgetView' and method 'forget'");
    target.mForgetView = Utils.castView(view, R.id.tv_forget, "field 'mForgetView'", TextView.class);
    forgetClickView = view;
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so a double tap runs forget only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forget();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verity_login, "method 'verityLogin'");
    verityLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verityLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'authorize'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because all three social buttons share authorize, which
        // tells them apart by view id.
        target.authorize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'authorize'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'authorize'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordLoginFragment target = this.target;
    // target doubles as the "still bound" flag, which is why a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEditText = null;
    target.mPasswordView = null;
    target.mProtoolView = null;
    target.mForgetView = null;

    // Removing the listeners drops the anonymous listeners, and through them the reference to the
    // fragment, from views that may outlive it.
    forgetClickView.setOnClickListener(null);
    forgetClickView = null;
    verityLoginView.setOnClickListener(null);
    verityLoginView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
