/*
 * Wires UserAddCodeFragment to its layout. The code field and the skip label are looked up by
 * required id and type. The back icon goes to skip and the confirm button goes to getCode, both
 * through debouncing listeners. unbind reverses all of this once and throws on a second call.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class UserAddCodeFragment_ViewBinding implements Unbinder {
  private UserAddCodeFragment target;

  /**
   * Held only so that unbind can detach the back icon's listener.
   */
  private View view2131296645;

  private View view2131296345;

  public UserAddCodeFragment_ViewBinding(UserAddCodeFragment target, View source) {
    this.target = target;

    target.mCodeEditView = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEditView'", EditText.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'skip'");
    view2131296645 = view;
    // ButterKnife's debouncing listener ignores a repeat click that comes in quick succession, so
    // one tap gives one skip or one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'getCode'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
  }

  @Override
  public void unbind() {
    UserAddCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEditView = null;
    target.tvSkip = null;

    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
