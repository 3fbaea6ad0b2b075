/*
 * Connects an ArticleVideoFragment to the views of its inflated layout and later disconnects it.
 * The constructor looks up each required view by id in the source view and stores typed references
 * in the fragment's fields. It also attaches debounced click listeners that call the fragment's
 * handler methods. Views that carry a listener are kept in this object's own fields, because
 * unbind needs them to remove those listeners after the fragment's fields are cleared. The
 * constructor must run once the layout exists, and unbind may run only once per instance.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.RoundedImageView;

public class ArticleVideoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private ArticleVideoFragment target;

  /**
   * This field and the seven below each hold a view that got a click listener, so unbind can
   * detach it; tv_share has no fragment field and is reachable only through viewShare.
   */
  private View viewFollow;

  private View viewPraise;

  private View viewComment;

  private View viewCollect;

  private View viewCommentLayout;

  private View viewGoMall;

  private View viewPar;

  private View viewShare;

  public ArticleVideoFragment_ViewBinding(final ArticleVideoFragment target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // For a view with both a field and a handler, the view is fetched once untyped and then cast,
    // so the field and the listener share one instance; the description string goes into the
    // exception raised when the id is missing or the type does not match.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'follow'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.follow();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'praise'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    viewPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.praise();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'comment'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'collect'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collect();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
    target.rlCollectLayout = Utils.findRequiredViewAsType(source, R.id.rl_collect_layout, "field 'rlCollectLayout'", RelativeLayout.class);
    target.rlText = Utils.findRequiredViewAsType(source, R.id.rl_text, "field 'rlText'", LinearLayout.class);
    // Both tv_comment and ll_comment_layout call comment(), so tapping either the label or its
    // surrounding layout runs the same action.
    view = Utils.findRequiredView(source, R.id.ll_comment_layout, "field 'llCommentLayout' and method 'comment'");
    target.llCommentLayout = Utils.castView(view, R.id.ll_comment_layout, "field 'llCommentLayout'", LinearLayout.class);
    viewCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_mall, "field 'tvGoMall' and method 'tvGoMall'");
    target.tvGoMall = Utils.castView(view, R.id.tv_go_mall, "field 'tvGoMall'", TextView.class);
    viewGoMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvGoMall();
      }
    });
    // The rl_par container is bound both as a RelativeLayout field and as the click target for
    // showHiden.
    view = Utils.findRequiredView(source, R.id.rl_par, "field 'rlPar' and method 'showHiden'");
    target.rlPar = Utils.castView(view, R.id.rl_par, "field 'rlPar'", RelativeLayout.class);
    viewPar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHiden();
      }
    });
    target.pbBar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'pbBar'", ProgressBar.class);
    target.ivPrv = Utils.findRequiredViewAsType(source, R.id.iv_prv, "field 'ivPrv'", ImageView.class);
    // Bound only for its click; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleVideoFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled so the fragment keeps no view references after its view is gone.
    target.ivHead = null;
    target.tvName = null;
    target.tvVip = null;
    target.tvDate = null;
    target.tvFollow = null;
    target.tvPraise = null;
    target.tvComment = null;
    target.tvCollect = null;
    target.tvTitle = null;
    target.tvBrief = null;
    target.rlCollectLayout = null;
    target.rlText = null;
    target.llCommentLayout = null;
    target.tvGoMall = null;
    target.rlPar = null;
    target.pbBar = null;
    target.ivPrv = null;

    // Listeners are removed so these views stop holding the anonymous listeners, each of which
    // captures the fragment.
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewCommentLayout.setOnClickListener(null);
    viewCommentLayout = null;
    viewGoMall.setOnClickListener(null);
    viewGoMall = null;
    viewPar.setOnClickListener(null);
    viewPar = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
