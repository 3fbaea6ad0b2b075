/*
 * ButterKnife binding for AboutActivity. The constructor finds the version text and four clickable
 * rows in the source view. It attaches debounced click listeners that call weibo, weixin,
 * updateVersion and desc on the target, and keeps each row so unbind can detach it. unbind clears
 * the target's field and every listener, and a second call throws IllegalStateException.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The weibo row, held only so unbind can remove its listener.
   */
  private View view2131297041;

  private View view2131297043;

  private View view2131297040;

  private View view2131297007;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the activity's decor view as the search root, so every id must be inside the window's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent or of the wrong type, and the description
    // string names the field or method in the error.
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weibo_layout, "method 'weibo'");
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weibo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin_layout, "method 'weixin'");
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_layout, "method 'updateVersion'");
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_desc_layout, "method 'desc'");
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.desc();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionView = null;

    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
  }
}
