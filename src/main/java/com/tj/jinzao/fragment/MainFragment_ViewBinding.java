/*
 * Looks up MainFragment's views by id in an inflated source view, assigns them to the fragment's
 * fields and attaches debounced click handlers that call the fragment's methods. The constructor
 * needs the layout already inflated, since every lookup is required. unbind() then clears each
 * field and detaches each handler it set, and the binding keeps the fragment and the clickable
 * views reachable until that call.
 */
package com.tj.jinzao.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.HealthProgressBar;
import com.tj.jinzao.widgets.MoveLayout;
import com.tj.jinzao.widgets.RippleImageView;

/**
 * Binds the views and handlers of MainFragment, in the form ButterKnife generates. unbind()
 * reverses every binding and may run only once.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set to null by unbind, which is how a second unbind is detected.
   */
  private MainFragment target;

  /**
   * Views that got a click handler are kept so unbind can detach it; there are ten, one per
   * handler.
   */
  private View ivTab3View;

  private View llChatLayoutView;

  private View ivTab4View;

  private View faceDetectLayoutView;

  private View btnSignView;

  private View imgEatView;

  private View tabHead2View;

  private View tvContentTopView;

  private View tvCityView;

  private View tabHeadRlView;

  /**
   * target is final so the anonymous listeners can capture it; they call it directly, not through
   * the field that unbind clears.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field in that error.
    target.mViewPaper = Utils.findRequiredViewAsType(source, R.id.viewpaper, "field 'mViewPaper'", ViewPager.class);
    target.imgDown = Utils.findRequiredView(source, R.id.img_down, "field 'imgDown'");
    target.mTabRlLayout = Utils.findRequiredView(source, R.id.tab_top_rl, "field 'mTabRlLayout'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_main, "field 'mTabLayout'", TabLayout.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mMoveLayout = Utils.findRequiredViewAsType(source, R.id.move_layout, "field 'mMoveLayout'", MoveLayout.class);
    target.mShowItemLayout = Utils.findRequiredView(source, R.id.show_item_layout, "field 'mShowItemLayout'");
    // A view that is both a field and a click target is found once and reused for the field, the
    // kept reference and the listener.
    view = Utils.findRequiredView(source, R.id.face_detect_layout, "field 'mDetectLayout' and method 'detect'");
    target.mDetectLayout = view;
    faceDetectLayoutView = view;
    // ButterKnife's debounce flag is shared by all its listeners and reset on the next main-loop
    // pass, so a second tap on any bound view in that pass is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.detect();
      }
    });
    target.mBgView = Utils.findRequiredView(source, R.id.bg_view, "field 'mBgView'");
    target.rippleImageView = Utils.findRequiredViewAsType(source, R.id.ripple_image_view, "field 'rippleImageView'", RippleImageView.class);
    target.mGuideView = Utils.findRequiredView(source, R.id.guide_view, "field 'mGuideView'");
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mCityView' and method 'chooseCity'");
    // castView checks the found view is a TextView and throws naming the field if not; the untyped
    // view is the one kept and given the listener.
    target.mCityView = Utils.castView(view, R.id.tv_city, "field 'mCityView'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chooseCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat_layout, "field 'll_chat_layout' and method 'chatTab'");
    target.ll_chat_layout = view;
    llChatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chatTab();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", HealthProgressBar.class);
    target.iv_tab_1 = Utils.findRequiredView(source, R.id.iv_tab_1, "field 'iv_tab_1'");
    target.iv_tab_2 = Utils.findRequiredView(source, R.id.iv_tab_2, "field 'iv_tab_2'");
    view = Utils.findRequiredView(source, R.id.iv_tab_3, "field 'iv_tab_3' and method 'chat'");
    target.iv_tab_3 = view;
    ivTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_4, "field 'iv_tab_4' and method 'detectTab'");
    target.iv_tab_4 = view;
    ivTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.detectTab();
      }
    });
    // This view and the ones below are click targets only, not fragment fields, so unbind only
    // detaches their listeners.
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'sign'");
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_eat, "method 'eat'");
    imgEatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.eat();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_head_2, "method 'food'");
    tabHead2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.food();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_top, "method 'contentTop'");
    tvContentTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.contentTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_head_rl, "method 'search'");
    tabHeadRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Null every fragment field set in the constructor so the fragment no longer points at views
    // of a layout that is going away.
    target.mViewPaper = null;
    target.imgDown = null;
    target.mTabRlLayout = null;
    target.mTabLayout = null;
    target.mContentLayout = null;
    target.mMoveLayout = null;
    target.mShowItemLayout = null;
    target.mDetectLayout = null;
    target.mBgView = null;
    target.rippleImageView = null;
    target.mGuideView = null;
    target.mCityView = null;
    target.ll_chat_layout = null;
    target.mProgressBar = null;
    target.iv_tab_1 = null;
    target.iv_tab_2 = null;
    target.iv_tab_3 = null;
    target.iv_tab_4 = null;

    // Detach each listener before dropping the reference; otherwise the views would keep handlers
    // that still call the fragment.
    ivTab3View.setOnClickListener(null);
    ivTab3View = null;
    llChatLayoutView.setOnClickListener(null);
    llChatLayoutView = null;
    ivTab4View.setOnClickListener(null);
    ivTab4View = null;
    faceDetectLayoutView.setOnClickListener(null);
    faceDetectLayoutView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    imgEatView.setOnClickListener(null);
    imgEatView = null;
    tabHead2View.setOnClickListener(null);
    tabHead2View = null;
    tvContentTopView.setOnClickListener(null);
    tvContentTopView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tabHeadRlView.setOnClickListener(null);
    tabHeadRlView = null;
  }
}
