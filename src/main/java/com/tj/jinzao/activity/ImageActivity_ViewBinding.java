/*
 * Fills ImageActivity's two @BindView fields by looking their ids up under a root view, and clears
 * them on unbind. The one-argument constructor uses the activity window's decor view as that root.
 * unbind may run only once; a second call throws because the target is already cleared.
 */
package com.tj.jinzao.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTextDescView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTextDescView = null;
  }
}
