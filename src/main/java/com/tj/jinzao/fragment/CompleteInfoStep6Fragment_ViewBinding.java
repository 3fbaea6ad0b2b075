/*
 * Connects the fragment's annotated fields and click handlers to views in an already inflated
 * layout. The constructor looks up each required view by id, assigns the typed fields, and
 * attaches listeners that forward clicks to next() or clickView(). It then fills mTextViews in id
 * order 1 to 30 and resolves the two colors. unbind reverses this: it clears the fragment's view
 * fields, detaches every listener and drops the held views. A second unbind throws.
 */
package com.tj.jinzao.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class CompleteInfoStep6Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private CompleteInfoStep6Fragment target;

  /**
   * Kept only so unbind can detach the listener from the button.
   */
  private View btNextView;
  /**
   * Each tvText field keeps its option view so unbind can remove the listener set in the
   * constructor.
   */
  private View tvText1View;
  private View tvText2View;
  private View tvText3View;
  private View tvText4View;
  private View tvText5View;
  private View tvText6View;
  private View tvText7View;
  private View tvText8View;
  private View tvText9View;
  private View tvText10View;
  private View tvText11View;
  private View tvText12View;
  private View tvText13View;
  private View tvText14View;
  private View tvText15View;
  private View tvText16View;
  private View tvText17View;
  private View tvText18View;
  private View tvText19View;
  private View tvText20View;
  private View tvText21View;
  private View tvText22View;
  private View tvText23View;
  private View tvText24View;
  private View tvText25View;
  private View tvText26View;
  private View tvText27View;
  private View tvText28View;
  private View tvText29View;
  private View tvText30View;

  @UiThread
  public CompleteInfoStep6Fragment_ViewBinding(final CompleteInfoStep6Fragment target,
      View source) {
    // Stored first so unbind can later tell whether binding happened.
    this.target = target;

    // One temporary variable is reused for each lookup that also needs a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the text names the field in that error.
    target.mTarget1View = Utils.findRequiredViewAsType(source, R.id.tv_target_1, "field 'mTarget1View'", TextView.class);
    target.mTarget2View = Utils.findRequiredViewAsType(source, R.id.tv_target_2, "field 'mTarget2View'", TextView.class);
    // One lookup serves both the mNextView field and the next() handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mNextView' and method 'next'");
    target.mNextView = Utils.castView(view, R.id.bt_next, "field 'mNextView'", Button.class);
    btNextView = view;
    // The debouncing listener drops clicks that arrive before the previous one is handled, in
    // addition to the fragment's own 2000 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // tv_text_1 is entry 0 of mTextViews, so its click passes itself as p0 and clickView toggles
    // mData.get(0).
    view = Utils.findRequiredView(source, R.id.tv_text_1, "method 'clickView'");
    tvText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_2 maps to index 1 in clickView.
    view = Utils.findRequiredView(source, R.id.tv_text_2, "method 'clickView'");
    tvText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_3 maps to index 2.
    view = Utils.findRequiredView(source, R.id.tv_text_3, "method 'clickView'");
    tvText3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_4 maps to index 3.
    view = Utils.findRequiredView(source, R.id.tv_text_4, "method 'clickView'");
    tvText4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_5 maps to index 4.
    view = Utils.findRequiredView(source, R.id.tv_text_5, "method 'clickView'");
    tvText5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_6 maps to index 5.
    view = Utils.findRequiredView(source, R.id.tv_text_6, "method 'clickView'");
    tvText6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_7 maps to index 6.
    view = Utils.findRequiredView(source, R.id.tv_text_7, "method 'clickView'");
    tvText7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_8 maps to index 7.
    view = Utils.findRequiredView(source, R.id.tv_text_8, "method 'clickView'");
    tvText8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_9 maps to index 8.
    view = Utils.findRequiredView(source, R.id.tv_text_9, "method 'clickView'");
    tvText9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_10 maps to index 9.
    view = Utils.findRequiredView(source, R.id.tv_text_10, "method 'clickView'");
    tvText10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_11 maps to index 10.
    view = Utils.findRequiredView(source, R.id.tv_text_11, "method 'clickView'");
    tvText11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_12 maps to index 11.
    view = Utils.findRequiredView(source, R.id.tv_text_12, "method 'clickView'");
    tvText12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_13 maps to index 12.
    view = Utils.findRequiredView(source, R.id.tv_text_13, "method 'clickView'");
    tvText13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_14 maps to index 13.
    view = Utils.findRequiredView(source, R.id.tv_text_14, "method 'clickView'");
    tvText14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_15 maps to index 14.
    view = Utils.findRequiredView(source, R.id.tv_text_15, "method 'clickView'");
    tvText15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_16 maps to index 15.
    view = Utils.findRequiredView(source, R.id.tv_text_16, "method 'clickView'");
    tvText16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_17 maps to index 16.
    view = Utils.findRequiredView(source, R.id.tv_text_17, "method 'clickView'");
    tvText17View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_18 maps to index 17.
    view = Utils.findRequiredView(source, R.id.tv_text_18, "method 'clickView'");
    tvText18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_19 maps to index 18.
    view = Utils.findRequiredView(source, R.id.tv_text_19, "method 'clickView'");
    tvText19View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_20 maps to index 19.
    view = Utils.findRequiredView(source, R.id.tv_text_20, "method 'clickView'");
    tvText20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_21 maps to index 20.
    view = Utils.findRequiredView(source, R.id.tv_text_21, "method 'clickView'");
    tvText21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_22 maps to index 21.
    view = Utils.findRequiredView(source, R.id.tv_text_22, "method 'clickView'");
    tvText22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_23 maps to index 22.
    view = Utils.findRequiredView(source, R.id.tv_text_23, "method 'clickView'");
    tvText23View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_24 maps to index 23.
    view = Utils.findRequiredView(source, R.id.tv_text_24, "method 'clickView'");
    tvText24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_25 maps to index 24.
    view = Utils.findRequiredView(source, R.id.tv_text_25, "method 'clickView'");
    tvText25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_26 maps to index 25.
    view = Utils.findRequiredView(source, R.id.tv_text_26, "method 'clickView'");
    tvText26View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_27 maps to index 26.
    view = Utils.findRequiredView(source, R.id.tv_text_27, "method 'clickView'");
    tvText27View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_28 maps to index 27.
    view = Utils.findRequiredView(source, R.id.tv_text_28, "method 'clickView'");
    tvText28View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_29 maps to index 28.
    view = Utils.findRequiredView(source, R.id.tv_text_29, "method 'clickView'");
    tvText29View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // tv_text_30 is the last entry, index 29 in clickView and in onRequestSuccess.
    view = Utils.findRequiredView(source, R.id.tv_text_30, "method 'clickView'");
    tvText30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The order of this list sets the index used by both clickView and onRequestSuccess, so it
    // must follow ids 1 to 30. The same ids are looked up again, now checked as TextView.
    target.mTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_text_1, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_2, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_3, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_4, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_5, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_6, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_7, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_8, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_9, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_10, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_11, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_12, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_13, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_14, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_15, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_16, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_17, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_18, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_19, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_20, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_21, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_22, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_23, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_24, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_25, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_26, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_27, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_28, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_29, "field 'mTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_text_30, "field 'mTextViews'", TextView.class));

    // Both colors are resolved once, from the context of the inflated layout, when binding
    // happens.
    Context context = source.getContext();
    target.mCompleteColor1 = ContextCompat.getColor(context, R.color.complete_target_text_1);
    target.mCompleteColor2 = ContextCompat.getColor(context, R.color.complete_target_text_2);
  }

  /**
   * Must run only once per binding; the fragment's view fields are unusable afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoStep6Fragment target = this.target;
    // A repeated unbind fails here before it can touch any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so a nested or repeated call also hits the check above.
    this.target = null;

    // The color ints are left as they are, since they hold no view references.
    target.mTarget1View = null;
    target.mTarget2View = null;
    target.mNextView = null;
    target.mTextViews = null;

    // The anonymous listeners capture target, so removing them stops the button from keeping the
    // fragment reachable.
    btNextView.setOnClickListener(null);
    btNextView = null;
    // The same detach-then-drop step repeats for every option view, in id order 1 to 30.
    tvText1View.setOnClickListener(null);
    tvText1View = null;
    tvText2View.setOnClickListener(null);
    tvText2View = null;
    tvText3View.setOnClickListener(null);
    tvText3View = null;
    tvText4View.setOnClickListener(null);
    tvText4View = null;
    tvText5View.setOnClickListener(null);
    tvText5View = null;
    tvText6View.setOnClickListener(null);
    tvText6View = null;
    tvText7View.setOnClickListener(null);
    tvText7View = null;
    tvText8View.setOnClickListener(null);
    tvText8View = null;
    tvText9View.setOnClickListener(null);
    tvText9View = null;
    // Views 10 onward are handled in the same way as those above.
    tvText10View.setOnClickListener(null);
    tvText10View = null;
    tvText11View.setOnClickListener(null);
    tvText11View = null;
    tvText12View.setOnClickListener(null);
    tvText12View = null;
    tvText13View.setOnClickListener(null);
    tvText13View = null;
    tvText14View.setOnClickListener(null);
    tvText14View = null;
    tvText15View.setOnClickListener(null);
    tvText15View = null;
    tvText16View.setOnClickListener(null);
    tvText16View = null;
    tvText17View.setOnClickListener(null);
    tvText17View = null;
    tvText18View.setOnClickListener(null);
    tvText18View = null;
    tvText19View.setOnClickListener(null);
    tvText19View = null;
    // Views 20 onward follow the same pattern.
    tvText20View.setOnClickListener(null);
    tvText20View = null;
    tvText21View.setOnClickListener(null);
    tvText21View = null;
    tvText22View.setOnClickListener(null);
    tvText22View = null;
    tvText23View.setOnClickListener(null);
    tvText23View = null;
    tvText24View.setOnClickListener(null);
    tvText24View = null;
    tvText25View.setOnClickListener(null);
    tvText25View = null;
    tvText26View.setOnClickListener(null);
    tvText26View = null;
    tvText27View.setOnClickListener(null);
    tvText27View = null;
    tvText28View.setOnClickListener(null);
    tvText28View = null;
    tvText29View.setOnClickListener(null);
    tvText29View = null;
    // The last option view is released here, which finishes the teardown.
    tvText30View.setOnClickListener(null);
    tvText30View = null;
  }
}
