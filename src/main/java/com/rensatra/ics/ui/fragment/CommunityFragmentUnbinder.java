/*
 * Connects a CommunityFragment to its TitleBar, a SlidingTabLayout and a ViewPager, looking each
 * up by id in source during construction. Unbind nulls the three fields and drops the target, and
 * is allowed only once.
 */
package com.rensatra.ics.ui.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

public class CommunityFragmentUnbinder<T extends CommunityFragment> implements Unbinder {
  protected T target;

  public CommunityFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mTlTitle = finder.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", SlidingTabLayout.class);
    // mVpContent is a support-library ViewPager, so the view under vp_content must be that class
    // or a subclass.
    target.mVpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mTlTitle = null;
    target.mVpContent = null;

    this.target = null;
  }
}
