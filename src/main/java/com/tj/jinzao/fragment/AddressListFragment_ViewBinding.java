/*
 * Wires the bt_add_address button in the fragment's view to AddressListFragment.addAddress through
 * a debouncing click listener. It keeps the button so that unbind can remove the listener and drop
 * both references. Only one unbind per binding is allowed; a second call throws
 * IllegalStateException because target is already null.
 */
package com.tj.jinzao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  private View view2131755386;

  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_add_address, "method 'addAddress'");
    view2131755386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755386.setOnClickListener(null);
    view2131755386 = null;
  }
}
