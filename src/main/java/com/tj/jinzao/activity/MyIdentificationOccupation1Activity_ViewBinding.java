/*
 * Collects the five card image views of MyIdentificationOccupation1Activity into mCardViews in a
 * fixed order. It also makes a click on the fifth view call identification. unbind clears the list
 * and the listener and releases the activity.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class MyIdentificationOccupation1Activity_ViewBinding implements Unbinder {
  private MyIdentificationOccupation1Activity target;

  private View ivCard5View;

  public MyIdentificationOccupation1Activity_ViewBinding(MyIdentificationOccupation1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIdentificationOccupation1Activity_ViewBinding(final MyIdentificationOccupation1Activity target,
      View source) {
    this.target = target;

    View view;
    // iv_card_5 serves both as the button that opens the image picker and as the last slot in
    // mCardViews.
    view = Utils.findRequiredView(source, R.id.iv_card_5, "method 'identification'");
    ivCard5View = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap opens the picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.identification();
      }
    });
    // The order fixes index 0 to iv_card_1 through index 4 to iv_card_5; the activity relies on
    // this when it shows entry i of its image list in view i.
    target.mCardViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_card_1, "field 'mCardViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_2, "field 'mCardViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_3, "field 'mCardViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_4, "field 'mCardViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_5, "field 'mCardViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    MyIdentificationOccupation1Activity target = this.target;
    // A second unbind on the same binding throws here, because the target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardViews = null;

    // Removing the listener stops the view from keeping a reference to the released activity.
    ivCard5View.setOnClickListener(null);
    ivCard5View = null;
  }
}
