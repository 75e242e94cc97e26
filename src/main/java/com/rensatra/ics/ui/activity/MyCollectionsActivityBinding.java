/*
 * Binds the collections screen's title bar, SlidingTabLayout tab strip and ViewPager into the
 * target activity, and clears them on unbind.
 */
package com.rensatra.ics.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

public class MyCollectionsActivityBinding<T extends MyCollectionsActivity> implements Unbinder {
  protected T target;

  public MyCollectionsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // This binding only stores the tab layout and the pager; it does not connect them to each
    // other.
    target.mTlTitle = finder.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", SlidingTabLayout.class);
    target.mVpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws IllegalStateException rather than nulling already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTlTitle = null;
    target.mVpContent = null;

    this.target = null;
  }
}
