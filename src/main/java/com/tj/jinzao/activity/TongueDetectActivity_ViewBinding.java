/*
 * Binds TongueDetectActivity's camera preview and three image views from the layout, and clears
 * them on unbind. Each lookup is required, so a missing id or a wrong view type fails at bind
 * time.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.easydl.view.PreviewView;

public class TongueDetectActivity_ViewBinding implements Unbinder {
  private TongueDetectActivity target;

  /**
   * Searches from the decor view, so the activity's layout must be set first.
   */
  public TongueDetectActivity_ViewBinding(TongueDetectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TongueDetectActivity_ViewBinding(TongueDetectActivity target, View source) {
    this.target = target;

    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'mPreviewView'", PreviewView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mCircleView'", ImageView.class);
    target.mResultView = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mResultView'", ImageView.class);
    target.mDetectView = Utils.findRequiredViewAsType(source, R.id.detect_result, "field 'mDetectView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TongueDetectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of running again.
    this.target = null;

    target.mPreviewView = null;
    target.mCircleView = null;
    target.mResultView = null;
    target.mDetectView = null;
  }
}
