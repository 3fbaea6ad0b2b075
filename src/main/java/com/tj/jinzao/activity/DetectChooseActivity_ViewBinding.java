/*
 * Binds DetectChooseActivity to its layout and later releases it. The constructor finds the next
 * button, title and counter views; it gives the next button a click listener that calls next, and
 * gives each of the ten option rows one that calls select with the tapped row. It then builds the
 * three ten-element lists in option order. unbind clears the activity's fields and removes every
 * listener it attached. The constructor needs the layout already in place, and unbind may run only
 * once.
 */
package com.tj.jinzao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class DetectChooseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DetectChooseActivity target;

  /**
   * Each of these fields keeps one view that received a click listener, so unbind can remove that
   * listener.
   */
  private View view2131296367;

  private View view2131296763;

  private View view2131296765;

  private View view2131296766;

  private View view2131296767;

  private View view2131296768;

  private View view2131296769;

  private View view2131296770;

  private View view2131296771;

  private View view2131296772;

  private View view2131296764;

  @UiThread
  public DetectChooseActivity_ViewBinding(DetectChooseActivity target) {
    // Searches the window's decor view, so the activity's content must already be set for the
    // required lookups to find their views.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the search root separately so views can be found under any root; the one-argument
   * constructor passes the decor view.
   */
  @UiThread
  public DetectChooseActivity_ViewBinding(final DetectChooseActivity target, View source) {
    this.target = target;

    View view;
    // The next button is found once and used both for mNextView and for its listener, and the
    // description names both so a missing view is reported against each.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextView' and method 'next'");
    target.mNextView = Utils.castView(view, R.id.btn_next, "field 'mNextView'", Button.class);
    view2131296367 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable step queued by the previous click, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // These two views get no listener, so only the fields are set.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.tv_answer_index, "field 'mIndexView'", TextView.class);
    // Each option row gets its own listener that passes the clicked view p0, so select can find
    // the row's position by comparing it with mAnswerLayouts.
    view = Utils.findRequiredView(source, R.id.ll_choose_1, "method 'select'");
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_2, "method 'select'");
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_3, "method 'select'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_4, "method 'select'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_5, "method 'select'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_6, "method 'select'");
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_7, "method 'select'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_8, "method 'select'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_9, "method 'select'");
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_10, "method 'select'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    // The rows are found again by the same ids, so the list holds the same objects the listeners
    // were set on; the order ll_choose_1 to ll_choose_10 fixes each option's index.
    target.mAnswerLayouts = Utils.listOf(
        Utils.findRequiredView(source, R.id.ll_choose_1, "field 'mAnswerLayouts'"), 
        Utils.findRequiredView(source, R.id.ll_choose_2, "field 'mAnswerLayouts'"), 
        Utils.findRequiredView(source, R.id.ll_choose_3, "field 'mAnswerLayouts'"), 
        Utils.findRequiredView(source, R.id.ll_choose_4, "field 'mAnswerLayouts'"), 
        Utils.findRequiredView(source, R.id.ll_choose_5, "field 'mAnswerLayouts'"), 
        Utils.findRequiredView(source, R.id.ll_choose_6, "field 'mAnswerLayouts'"), 
        Utils.findRequiredView(source, R.id.ll_choose_7, "field 'mAnswerLayouts'"), 
        Utils.findRequiredView(source, R.id.ll_choose_8, "field 'mAnswerLayouts'"), 
        Utils.findRequiredView(source, R.id.ll_choose_9, "field 'mAnswerLayouts'"), 
        Utils.findRequiredView(source, R.id.ll_choose_10, "field 'mAnswerLayouts'"));
    // Check-mark images in the same order, so index i here matches row i in mAnswerLayouts.
    target.mAnswerSelectViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_choose_1, "field 'mAnswerSelectViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_choose_2, "field 'mAnswerSelectViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_choose_3, "field 'mAnswerSelectViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_choose_4, "field 'mAnswerSelectViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_choose_5, "field 'mAnswerSelectViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_choose_6, "field 'mAnswerSelectViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_choose_7, "field 'mAnswerSelectViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_choose_8, "field 'mAnswerSelectViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_choose_9, "field 'mAnswerSelectViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_choose_10, "field 'mAnswerSelectViews'", ImageView.class));
    // Option text views, again in row order, which switchQuestion fills with the answer strings.
    target.mAnswerViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_choose_1, "field 'mAnswerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_choose_2, "field 'mAnswerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_choose_3, "field 'mAnswerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_choose_4, "field 'mAnswerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_choose_5, "field 'mAnswerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_choose_6, "field 'mAnswerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_choose_7, "field 'mAnswerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_choose_8, "field 'mAnswerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_choose_9, "field 'mAnswerViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_choose_10, "field 'mAnswerViews'", TextView.class));
  }

  /**
   * May be called only once; afterwards the activity's view fields are null, so the activity must
   * not touch those views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetectChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second call fails at the check above instead of
    // working on fields that are already null.
    this.target = null;

    target.mNextView = null;
    target.mTitleView = null;
    target.mIndexView = null;
    target.mAnswerLayouts = null;
    target.mAnswerSelectViews = null;
    target.mAnswerViews = null;

    // Removing the listeners drops the views' references to the activity, and nulling each field
    // drops this object's reference to the view.
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
  }
}
