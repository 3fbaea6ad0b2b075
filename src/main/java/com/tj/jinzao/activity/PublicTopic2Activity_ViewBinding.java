/*
 * Connects PublicTopic2Activity's content layout, add-picture image and emoticon picker fields to
 * views found under a root view. Clicks on the add-picture and add-emoji views go to the
 * activity's addPic and chooseEmo. The clicked views are kept so unbind can detach their
 * listeners. unbind clears the activity's fields and works only once.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.tj.jinzao.R;

public class PublicTopic2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private PublicTopic2Activity target;

  private View viewAddPic;

  private View viewAddEmo;

  /**
   * Searches the activity window's decor view, so the activity's content view must already be set
   * before this runs.
   */
  public PublicTopic2Activity_ViewBinding(PublicTopic2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicTopic2Activity_ViewBinding(final PublicTopic2Activity target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'mContentLayout'", LinearLayout.class);
    View view;
    // One lookup serves both as the mAddView field and as the addPic click source. The description
    // string is what the required-view lookup reports if the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'mAddView' and method 'addPic'");
    target.mAddView = Utils.castView(view, R.id.iv_add_pic, "field 'mAddView'", ImageView.class);
    viewAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPic();
      }
    });
    target.mPickerView = Utils.findRequiredViewAsType(source, R.id.emoticon_picker_view, "field 'mPickerView'", EmoticonPickerView.class);
    // No field is assigned from this view. It is held only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_add_emo, "method 'chooseEmo'");
    viewAddEmo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseEmo();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local before nulling the field lets the field clears below still
    // reach the activity.
    PublicTopic2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mAddView = null;
    target.mPickerView = null;

    viewAddPic.setOnClickListener(null);
    viewAddPic = null;
    viewAddEmo.setOnClickListener(null);
    viewAddEmo = null;
  }
}
