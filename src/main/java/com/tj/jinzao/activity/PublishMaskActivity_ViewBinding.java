/*
 * Routes clicks on the cancel icon and the daily and topic rows to PublishMaskActivity's exit,
 * publishDaily and publishTopic methods. unbind removes all three listeners and works only once.
 */
package com.tj.jinzao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class PublishMaskActivity_ViewBinding implements Unbinder {
  private PublishMaskActivity target;

  private View viewCancel;

  private View viewPublishDaily;

  private View viewPublishTopic;

  public PublishMaskActivity_ViewBinding(PublishMaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The activity has no bound fields. The views are kept only so unbind can detach their
   * listeners.
   */
  public PublishMaskActivity_ViewBinding(final PublishMaskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'exit'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish_daily_layout, "method 'publishDaily'");
    viewPublishDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishDaily();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish_topic_layout, "method 'publishTopic'");
    viewPublishTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publishTopic();
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of the target is needed because there are no activity fields to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewPublishDaily.setOnClickListener(null);
    viewPublishDaily = null;
    viewPublishTopic.setOnClickListener(null);
    viewPublishTopic = null;
  }
}
