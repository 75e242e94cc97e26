/*
 * Connects the repair screen's title bar, SlidingTabLayout and ViewPager fields to views found in
 * the source, then breaks those links in unbind and drops the activity reference.
 */
package com.rensatra.ics.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.rensatra.ics.ui.view.TitleBar;

/**
 * Binds the repair-report screen's title bar, status tabs and pager; unbind nulls them again.
 */
public class MyRepairActivity_ViewBinding<T extends MyRepairActivity> implements Unbinder {
  protected T target;

  /**
   * All three views are required, so a missing id or a wrong view class fails during construction,
   * before the activity can use any of these fields.
   */
  public MyRepairActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTlTitle = finder.findRequiredViewAsType(source, R.id.tl_title, "field 'mTlTitle'", SlidingTabLayout.class);
    target.mVpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTlTitle = null;
    target.mVpContent = null;

    this.target = null;
  }
}
