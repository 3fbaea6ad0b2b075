/*
 * Binds NetworkSettingActivity's two switch icons, using each ImageView as both a field and a
 * click target. Clicks call changeWifi or change3G through debouncing listeners. unbind clears the
 * fields and listeners once and throws if called again.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class NetworkSettingActivity_ViewBinding implements Unbinder {
  private NetworkSettingActivity target;

  private View wifiView;
  private View threeGView;

  /**
   * Uses the activity window's decor view as the root searched for the ids.
   */
  @UiThread
  public NetworkSettingActivity_ViewBinding(NetworkSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkSettingActivity_ViewBinding(final NetworkSettingActivity target, View source) {
    this.target = target;

    View view;
    // The handlers are package-private in the activity, which this class can reach because both
    // share a package.
    view = Utils.findRequiredView(source, R.id.iv_wifi, "field 'mWifiView' and method 'changeWifi'");
    target.mWifiView = Utils.castView(view, R.id.iv_wifi, "field 'mWifiView'", ImageView.class);
    wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3g, "field 'm3GView' and method 'change3G'");
    target.m3GView = Utils.castView(view, R.id.iv_3g, "field 'm3GView'", ImageView.class);
    threeGView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change3G();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkSettingActivity target = this.target;
    // Guards against a second unbind, after target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiView = null;
    target.m3GView = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    wifiView.setOnClickListener(null);
    wifiView = null;
    threeGView.setOnClickListener(null);
    threeGView = null;
  }
}
