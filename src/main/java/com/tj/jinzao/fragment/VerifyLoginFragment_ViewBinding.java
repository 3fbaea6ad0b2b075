/*
 * Connects VerifyLoginFragment to its layout. The constructor looks up views by id, fills the
 * phone and agreement fields, and attaches listeners. Debounced click listeners call
 * passwordLogin, getCode and authorize (from three icons), and a long-click listener calls
 * setUser. Each view that gets a listener is kept in a field so unbind can detach it. unbind nulls
 * the target first, which marks the binding as cleared.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class VerifyLoginFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a second unbind then throws.
   */
  private VerifyLoginFragment target;

  private View codeLoginView;

  private View getCodeView;

  private View weixinView;

  private View qqView;

  private View weiboView;

  private View loginTitleView;

  public VerifyLoginFragment_ViewBinding(final VerifyLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEditText'", EditText.class);
    target.mProtoolView = Utils.findRequiredViewAsType(source, R.id.tv_protool, "field 'mProtoolView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_code_login, "method 'passwordLogin'");
    codeLoginView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on "get code" does
    // not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.passwordLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_get_code, "method 'getCode'");
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getCode();
      }
    });
    // The same authorize method serves all three icons; it tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'authorize'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.authorize(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'authorize'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.authorize(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'authorize'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.authorize(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_title, "method 'setUser'");
    loginTitleView = view;
    // This long-click listener is a plain one and is not debounced; its return value comes
    // straight from setUser.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.setUser();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEditText = null;
    target.mProtoolView = null;

    // Each anonymous listener holds the fragment, so clearing them stops the views from keeping
    // the fragment reachable after unbind.
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    loginTitleView.setOnLongClickListener(null);
    loginTitleView = null;
  }
}
