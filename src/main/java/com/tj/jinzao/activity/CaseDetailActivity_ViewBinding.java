/*
 * Binds the views of a CaseDetailActivity when constructed. Two text views go into target fields.
 * Five card image views each get a debounced click listener that calls target.authorize with the
 * clicked view, and the same five views are also collected in order into target.mCardView. unbind
 * clears the target's fields and detaches the listeners; it may run only once, because a second
 * call finds target null and throws IllegalStateException.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class CaseDetailActivity_ViewBinding implements Unbinder {
  private CaseDetailActivity target;

  /**
   * The five card views are kept here only so unbind can remove the click listener each one was
   * given.
   */
  private View ivCardView;
  private View ivCard1View;
  private View ivCard2View;
  private View ivCard3View;
  private View ivCard4View;

  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CaseDetailActivity_ViewBinding(final CaseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateView'", TextView.class);
    // The description string is used only in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_card, "method 'authorize'");
    ivCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_1, "method 'authorize'");
    ivCard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_2, "method 'authorize'");
    ivCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_3, "method 'authorize'");
    ivCard3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_4, "method 'authorize'");
    ivCard4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorize(v);
      }
    });
    // The list order is iv_card, then iv_card_1 to iv_card_4, so index 0 is iv_card; these are the
    // same views that already carry the authorize listeners.
    target.mCardView = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'mCardView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_1, "field 'mCardView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_2, "field 'mCardView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_3, "field 'mCardView'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_card_4, "field 'mCardView'", ImageView.class));
  }

  @Override
  public void unbind() {
    CaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mNameView = null;
    target.mDateView = null;
    target.mCardView = null;

    // Detaching the listeners stops card clicks from calling authorize on an activity whose fields
    // are already cleared.
    ivCardView.setOnClickListener(null);
    ivCardView = null;
    ivCard1View.setOnClickListener(null);
    ivCard1View = null;
    ivCard2View.setOnClickListener(null);
    ivCard2View = null;
    ivCard3View.setOnClickListener(null);
    ivCard3View = null;
    ivCard4View.setOnClickListener(null);
    ivCard4View = null;
  }
}
