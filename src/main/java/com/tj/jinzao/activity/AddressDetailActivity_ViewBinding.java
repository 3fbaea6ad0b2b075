/*
 * ButterKnife binding for the address form. It fills the name, phone, area and detail fields from
 * their ids and wires the city row to chooseCity through a debounced listener that drops rapid
 * repeat clicks. unbind clears the four fields and the row's listener; it can run only once, and a
 * second call throws IllegalStateException.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class AddressDetailActivity_ViewBinding implements Unbinder {
  private AddressDetailActivity target;

  /**
   * The city row, kept only so unbind can remove its listener.
   */
  private View view2131297004;

  public AddressDetailActivity_ViewBinding(AddressDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressDetailActivity_ViewBinding(final AddressDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameView'", EditText.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneView'", EditText.class);
    target.mAreaView = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mAreaView'", TextView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddressView'", EditText.class);
    // A required lookup: a layout without rl_city_layout makes construction throw.
    view = Utils.findRequiredView(source, R.id.rl_city_layout, "method 'chooseCity'");
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity();
      }
    });
  }

  @Override
  public void unbind() {
    AddressDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mPhoneView = null;
    target.mAreaView = null;
    target.mAddressView = null;

    view2131297004.setOnClickListener(null);
    view2131297004 = null;
  }
}
