/*
 * Binds WechatLoginFragment to its layout. Only the WeChat icon is wired, through a debounced
 * listener that calls authorize. unbind removes the listener and marks the binding as cleared.
 */
package com.tj.jinzao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class WechatLoginFragment_ViewBinding implements Unbinder {
  private WechatLoginFragment target;

  private View weixinView;

  public WechatLoginFragment_ViewBinding(final WechatLoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'authorize'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.authorize(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WechatLoginFragment target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    weixinView.setOnClickListener(null);
    weixinView = null;
  }
}
