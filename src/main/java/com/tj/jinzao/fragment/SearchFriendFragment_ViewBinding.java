/*
 * Binds SearchFriendFragment's keyword field and list layout to views in the inflated layout and
 * routes clicks on the cancel view to the fragment's cancel method. The cancel view is held here
 * so unbind can remove its listener. unbind clears the fragment fields and the listener, and can
 * succeed only once.
 */
package com.tj.jinzao.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class SearchFriendFragment_ViewBinding implements Unbinder {
  private SearchFriendFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View cancelView;

  public SearchFriendFragment_ViewBinding(final SearchFriendFragment target, View source) {
    this.target = target;

    target.mKeyEditView = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mKeyEditView'", EditText.class);
    target.mListLayout = Utils.findRequiredView(source, R.id.fl_list_layout, "field 'mListLayout'");
    // Required lookup; the message names the cancel method, since this view only carries its
    // click.
    cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so quick double taps call cancel once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFriendFragment target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyEditView = null;
    target.mListLayout = null;

    // Removing the listener stops the view from calling cancel on a fragment whose fields are now
    // null.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
