/*
 * Binds the order screen's SlidingTabLayout title strip and ViewPager content into the target
 * activity; unbind nulls both and then the activity reference, and throws if called again.
 */
package com.rensatra.ics.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyOrderActivityBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  public MyOrderActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Unlike the collections binding, no title bar is looked up here, so the layout needs only
    // these two ids.
    target.mTlActivityMyOrderTitle = finder.findRequiredViewAsType(source, R.id.tl_activity_my_order_title, "field 'mTlActivityMyOrderTitle'", SlidingTabLayout.class);
    target.mVpActivityMyOrderContent = finder.findRequiredViewAsType(source, R.id.vp_activity_my_order_content, "field 'mVpActivityMyOrderContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlActivityMyOrderTitle = null;
    target.mVpActivityMyOrderContent = null;

    this.target = null;
  }
}
