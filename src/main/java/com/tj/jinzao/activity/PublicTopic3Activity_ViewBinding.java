/*
 * Connects PublicTopic3Activity's content layout, title text, tag text and link checkbox to views
 * under a root view. Clicks on the label row are routed to chooseLabel. unbind clears those fields
 * and the row's listener, and it works only once.
 */
package com.tj.jinzao.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class PublicTopic3Activity_ViewBinding implements Unbinder {
  private PublicTopic3Activity target;

  /**
   * Held only so unbind can detach its click listener, since no activity field refers to this row.
   */
  private View viewLabelLayout;

  public PublicTopic3Activity_ViewBinding(PublicTopic3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * field null.
   */
  public PublicTopic3Activity_ViewBinding(final PublicTopic3Activity target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.tag_view = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag_view'", TextView.class);
    target.cbLink = Utils.findRequiredViewAsType(source, R.id.cb_link, "field 'cbLink'", CheckBox.class);
    View view;
    // The description names the method to report if the label row id is absent.
    view = Utils.findRequiredView(source, R.id.rl_label_layout, "method 'chooseLabel'");
    viewLabelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseLabel();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local before nulling the field lets the four field clears below
    // still reach the activity.
    PublicTopic3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mTitleView = null;
    target.tag_view = null;
    target.cbLink = null;

    viewLabelLayout.setOnClickListener(null);
    viewLabelLayout = null;
  }
}
