/*
 * Fills InviteFriendActivity's bound view fields from a root view and routes taps on the get-code
 * text to reGetCode, then undoes both on unbind. The get-code view is both a field and a click
 * target, so it is also kept here to let unbind remove its listener. The one-argument constructor
 * uses the activity window's decor view as the root. unbind may run only once, and a second call
 * throws.
 */
package com.tj.jinzao.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  /**
   * The get-code view, held so unbind can detach its click listener.
   */
  private View view2131297282;

  @UiThread
  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
    target.tvRemainTip = Utils.findRequiredViewAsType(source, R.id.tv_remain_tip, "field 'tvRemainTip'", TextView.class);
    target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mQrCodeView'", ImageView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCodeView'", TextView.class);
    // Looked up once, then cast into the getCode field and given the click listener below.
    view2131297282 = Utils.findRequiredView(source, R.id.tv_getcode_re, "field 'getCode' and method 'reGetCode'");
    target.getCode = Utils.castView(view2131297282, R.id.tv_getcode_re, "field 'getCode'", TextView.class);
    // ButterKnife's debouncing listener drops repeat clicks that arrive too close together before
    // calling reGetCode.
    view2131297282.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reGetCode();
      }
    });
    target.bt_share = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'bt_share'", Button.class);
    target.image_lay = Utils.findRequiredViewAsType(source, R.id.image_lay, "field 'image_lay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemain = null;
    target.tvRemainTip = null;
    target.mQrCodeView = null;
    target.mCodeView = null;
    target.getCode = null;
    target.bt_share = null;
    target.image_lay = null;

    // Removing the listener drops the reference it holds to the activity.
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
  }
}
