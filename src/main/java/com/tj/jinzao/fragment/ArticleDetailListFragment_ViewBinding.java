/*
 * Binds the views of an article detail layout to fields of an ArticleDetailListFragment and sends
 * their taps to its methods. The constructor looks up each view by id inside the given source
 * view, stores it in the fragment's field, and gives each tappable view a listener that calls the
 * matching fragment method. The tappable views are also kept here so that unbind can later remove
 * their listeners. unbind may run only once, and afterwards the fragment holds no view references.
 */
package com.tj.jinzao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class ArticleDetailListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private ArticleDetailListFragment target;

  /**
   * Each of these holds a view that got a click listener, kept only so unbind can remove that
   * listener. Views without a handler are not stored here.
   */
  private View tvPraiseView;
  private View tvCommentView;
  private View tvCollectView;
  private View ivHeadView;
  private View tvFollowView;
  private View tvGoMallView;
  private View tvShareView;
  private View llContentLayoutView;

  public ArticleDetailListFragment_ViewBinding(final ArticleDetailListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source and puts the description text in
    // its message, so a layout without one of these ids fails here. The found view is also left in
    // view, so the same object is saved for unbind and receives the listener.
    target.mPraiseView = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_praise, "field 'mPraiseView' and method 'praise'"), R.id.tv_praise, "field 'mPraiseView'", TextView.class);
    tvPraiseView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous debounced tap has
    // finished on the main thread, so a quick double tap calls praise once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praise();
      }
    });
    // comment is also bound to ll_content_layout below, so tapping either view calls the same
    // method.
    target.mCommentView = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mCommentView' and method 'comment'"), R.id.tv_comment, "field 'mCommentView'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    target.mCollectView = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mCollectView' and method 'collect'"), R.id.tv_collect, "field 'mCollectView'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    // The field and the method share the name ivHead. The cast fails if the layout puts a view of
    // another class at this id.
    target.ivHead = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'ivHead'"), R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivHead();
      }
    });
    // Views with no tap handler are found and cast in one step and are not kept here, because
    // nothing has to be removed from them later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvFollow = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'follow'"), R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.follow();
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.rlImageLayout = Utils.findRequiredViewAsType(source, R.id.rl_image_layout, "field 'rlImageLayout'", RelativeLayout.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text_1, "field 'tvText1'", TextView.class);
    target.tvGoMall = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_go_mall, "field 'tvGoMall' and method 'tvGoMall'"), R.id.tv_go_mall, "field 'tvGoMall'", TextView.class);
    tvGoMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGoMall();
      }
    });
    target.rvDailyImages = Utils.findRequiredViewAsType(source, R.id.rv_daily_images, "field 'rvDailyImages'", RecyclerView.class);
    target.rvDailyRec = Utils.findRequiredViewAsType(source, R.id.rv_daily_rec, "field 'rvDailyRec'", RecyclerView.class);
    target.imgs = Utils.findRequiredViewAsType(source, R.id.imgs, "field 'imgs'", LinearLayout.class);
    target.rlPar = Utils.findRequiredViewAsType(source, R.id.rl_par, "field 'rlPar'", RelativeLayout.class);
    // tv_share and ll_content_layout have handlers but no fragment field, so this object is the
    // only holder of them.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content_layout, "method 'comment'");
    llContentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeated call throws
    // instead of clearing twice.
    ArticleDetailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old view hierarchy be released while the fragment
    // object lives on.
    target.mPraiseView = null;
    target.mCommentView = null;
    target.mCollectView = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvVip = null;
    target.tvDate = null;
    target.tvFollow = null;
    target.ivImage = null;
    target.rlImageLayout = null;
    target.tvText1 = null;
    target.tvGoMall = null;
    target.rvDailyImages = null;
    target.rvDailyRec = null;
    target.imgs = null;
    target.rlPar = null;

    // Each anonymous listener refers to the fragment. Removing it stops a view that outlives this
    // binding from keeping the fragment reachable.
    tvPraiseView.setOnClickListener(null);
    tvPraiseView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvGoMallView.setOnClickListener(null);
    tvGoMallView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    llContentLayoutView.setOnClickListener(null);
    llContentLayoutView = null;
  }
}
