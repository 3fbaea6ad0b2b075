/*
 * Binds the fragment's three bottom-bar TextViews by id and routes their clicks to praise, comment
 * and collect through debouncing listeners. unbind clears those fields and listeners and may run
 * only once.
 */
package com.tj.jinzao.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class ArticleDetailListFragmentCopy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ArticleDetailListFragmentCopy target;

  private View praiseView;

  private View commentView;

  private View collectView;

  @UiThread
  public ArticleDetailListFragmentCopy_ViewBinding(final ArticleDetailListFragmentCopy target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'mPraiseView' and method 'praise'");
    target.mPraiseView = Utils.castView(view, R.id.tv_praise, "field 'mPraiseView'", TextView.class);
    praiseView = view;
    // ButterKnife's debouncing listener drops a repeat click until the next frame, so a double tap
    // triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.praise();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mCommentView' and method 'comment'");
    target.mCommentView = Utils.castView(view, R.id.tv_comment, "field 'mCommentView'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mCollectView' and method 'collect'");
    target.mCollectView = Utils.castView(view, R.id.tv_collect, "field 'mCollectView'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailListFragmentCopy target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPraiseView = null;
    target.mCommentView = null;
    target.mCollectView = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // click callbacks.
    praiseView.setOnClickListener(null);
    praiseView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
