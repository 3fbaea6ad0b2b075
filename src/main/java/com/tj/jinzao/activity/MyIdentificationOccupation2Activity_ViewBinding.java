/*
 * Connects two clicks of MyIdentificationOccupation2Activity: bt_submit calls submit and
 * rl_occupation_layout calls chooseOccupation. The activity finds its own views, so no fields are
 * set here. unbind removes both listeners and releases the activity.
 */
package com.tj.jinzao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class MyIdentificationOccupation2Activity_ViewBinding implements Unbinder {
  private MyIdentificationOccupation2Activity target;

  private View btSubmitView;

  private View rlOccupationLayoutView;

  public MyIdentificationOccupation2Activity_ViewBinding(MyIdentificationOccupation2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIdentificationOccupation2Activity_ViewBinding(final MyIdentificationOccupation2Activity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup, so the constructor fails here if the layout lacks bt_submit.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'submit'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
    // The same local variable is reused; each view's reference is kept in its own field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_occupation_layout, "method 'chooseOccupation'");
    rlOccupationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseOccupation();
      }
    });
  }

  @Override
  public void unbind() {
    MyIdentificationOccupation2Activity target = this.target;
    // A second unbind on the same binding throws here, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both listeners are removed so the views no longer keep the released activity reachable.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    rlOccupationLayoutView.setOnClickListener(null);
    rlOccupationLayoutView = null;
  }
}
