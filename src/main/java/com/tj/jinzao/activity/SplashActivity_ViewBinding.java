/*
 * Binds SplashActivity's start-page image, video player and skip button, and routes skip clicks to
 * onViewClicked. unbind() clears the three fields and the click listener, and throws if called
 * twice.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.JzvdStdStartPage;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View btSkipView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.ivStartPage = Utils.findRequiredViewAsType(source, R.id.iv_start_page, "field 'ivStartPage'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JzvdStdStartPage.class);
    view = Utils.findRequiredView(source, R.id.bt_skip, "field 'btSkip' and method 'onViewClicked'");
    target.btSkip = Utils.castView(view, R.id.bt_skip, "field 'btSkip'", TextView.class);
    btSkipView = view;
    // Butter Knife's debouncing listener ignores repeated clicks in quick succession, and isGo
    // also makes extra taps harmless.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStartPage = null;
    target.videoPlayer = null;
    target.btSkip = null;

    // Detaching the listener stops it from calling into the activity after the bindings are
    // cleared.
    btSkipView.setOnClickListener(null);
    btSkipView = null;
  }
}
