/*
 * Binds CompleteInfoStep2Fragment's two gender labels and wires taps on R.id.ll_female_layout,
 * R.id.ll_male_layout and R.id.bt_next to female, male and next. It also resolves the two gender
 * colors from the source view's context. Each clickable view is kept in its own field so unbind
 * can remove its listener. unbind nulls the label fields and target and throws
 * IllegalStateException if called twice; the color ints are left as they are.
 */
package com.tj.jinzao.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class CompleteInfoStep2Fragment_ViewBinding implements Unbinder {
  private CompleteInfoStep2Fragment target;

  private View view2131296779;

  private View view2131296785;

  private View view2131296350;

  public CompleteInfoStep2Fragment_ViewBinding(final CompleteInfoStep2Fragment target, View source) {
    this.target = target;

    View view;
    target.mMaleView = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mMaleView'", TextView.class);
    target.mFeMaleView = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mFeMaleView'", TextView.class);
    // Taps are taken on R.id.ll_female_layout, a different view from the mFeMaleView label whose
    // color female changes.
    view = Utils.findRequiredView(source, R.id.ll_female_layout, "method 'female'");
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.female();
      }
    });
    // Same pattern for male: the tap view is R.id.ll_male_layout, while male recolors mMaleView
    // and mFeMaleView.
    view = Utils.findRequiredView(source, R.id.ll_male_layout, "method 'male'");
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.male();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'next'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });

    // The colors are set in the constructor, before any tap can reach female or male, which read
    // them.
    Context context = source.getContext();
    target.mSelectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.mUnSelectColor = ContextCompat.getColor(context, R.color.gray_gender_text);
  }

  @Override
  public void unbind() {
    CompleteInfoStep2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaleView = null;
    target.mFeMaleView = null;

    // Each listener is cleared before its field is nulled, so no view keeps a listener that refers
    // to the fragment.
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
