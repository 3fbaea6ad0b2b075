/*
 * ButterKnife-style binder for PublicDailyActivityCopy: it looks up the sortable photo grid and
 * the et_content text box under a source view and assigns them to the activity's fields. The
 * one-argument constructor uses the window's decor view as source. findRequiredViewAsType fails
 * when an id is missing or has the wrong type.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.tj.jinzao.R;

/**
 * 朋友圈
 */

public class PublicDailyActivityCopy_ViewBinding implements Unbinder {
  private PublicDailyActivityCopy target;

  public PublicDailyActivityCopy_ViewBinding(PublicDailyActivityCopy target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicDailyActivityCopy_ViewBinding(PublicDailyActivityCopy target, View source) {
    this.target = target;

    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentView'", EditText.class);
  }

  @Override
  public void unbind() {
    PublicDailyActivityCopy target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotosSnpl = null;
    target.mContentView = null;
  }
}
