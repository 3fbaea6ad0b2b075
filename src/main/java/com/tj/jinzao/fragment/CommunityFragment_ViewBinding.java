/*
 * Binds CommunityFragment's pager, tab layout and toolbar title from R.id.viewPager,
 * R.id.tab_layout and R.id.toolbar_title, and each view must exist with the expected type. The
 * binding has to be in place before setupViews calls setAdapter, which uses mViewPaper and
 * mTabLayout. unbind nulls all three fields and releases target; a second call throws
 * IllegalStateException.
 */
package com.tj.jinzao.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tj.jinzao.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here with the field name in the message,
    // rather than failing later inside setAdapter.
    target.mViewPaper = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPaper'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPaper = null;
    target.mTabLayout = null;
    target.mToolbarTitle = null;
  }
}
