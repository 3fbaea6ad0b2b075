/*
 * Binds GoodsDetailActivity's views in the ButterKnife pattern. The constructor looks up five
 * display views by id and assigns them to the activity's fields. It then attaches click listeners
 * that forward taps on the address row to chooseAddress() and on the exchange button to
 * exchange(). The two clickable views are kept in fields so unbind() can remove their listeners
 * and null every reference, and unbind() may run only once per binding.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  private View viewAddressLayout;

  private View viewExchange;

  /**
   * Uses the window's decor view as the lookup root, so an id anywhere in the activity's content
   * can be found.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws when the id is missing or has the wrong type, so the layout must
    // contain all of these views.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mImageView'", ImageView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreView'", TextView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address_layout, "method 'chooseAddress'");
    viewAddressLayout = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a quick
    // double tap calls chooseAddress() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exchange, "method 'exchange'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchange();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call throws instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mDescView = null;
    target.mNameView = null;
    target.mScoreView = null;
    target.mAddressView = null;

    // Removing the listeners ends the anonymous classes' hold on the activity.
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
  }
}
