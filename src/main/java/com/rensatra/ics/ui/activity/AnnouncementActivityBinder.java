/*
 * Binds a SlidingTabLayout and a support-library ViewPager of AnnouncementActivity to its fields
 * and clears both on unbind, which throws if run twice.
 */
package com.rensatra.ics.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.flyco.tablayout.SlidingTabLayout;

public class AnnouncementActivityBinder<T extends AnnouncementActivity> implements Unbinder {
  protected T target;

  public AnnouncementActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.stlTab = finder.findRequiredViewAsType(source, R.id.stl_activity_announcement_tab, "field 'stlTab'", SlidingTabLayout.class);
    // Both views are required lookups; if either id is absent from source, the constructor throws
    // before the activity can use the other.
    target.vpCenter = finder.findRequiredViewAsType(source, R.id.vp_activity_community_center, "field 'vpCenter'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stlTab = null;
    target.vpCenter = null;

    this.target = null;
  }
}
