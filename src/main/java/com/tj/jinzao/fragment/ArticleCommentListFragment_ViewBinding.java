/*
 * Fills the five view fields of ArticleCommentListFragment by looking up their ids in the given
 * source view, and sets them all back to null on unbind. Each lookup is required and type-checked:
 * a missing id or a view of the wrong class raises an error that names the field. The constructor
 * must run before the fragment uses those fields.
 */
package com.tj.jinzao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;
import com.tj.jinzao.widgets.EmptyView;
import com.tj.jinzao.widgets.MyRecyclerView;

public class ArticleCommentListFragment_ViewBinding implements Unbinder {
  private ArticleCommentListFragment target;

  public ArticleCommentListFragment_ViewBinding(ArticleCommentListFragment target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.myList = Utils.findRequiredViewAsType(source, R.id.my_list, "field 'myList'", MyRecyclerView.class);
    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_refresh_layout, "field 'myRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the binding clear its own reference first and still null
    // the fragment's fields. As a result, a repeated unbind throws instead of touching the fields
    // again.
    ArticleCommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.emptyView = null;
    target.emptyText = null;
    target.myList = null;
    target.myRefreshLayout = null;
  }
}
