/*
 * Binds the NestViewPager of a ParkingFragment1 from its layout, and unbind clears it and the
 * fragment reference.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.viewpager.NestViewPager;

public class ParkingFragment1ViewBinder<T extends ParkingFragment1> implements Unbinder {
  protected T target;

  public ParkingFragment1ViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.nvp = finder.findRequiredViewAsType(source, R.id.nvp_fragment_access_access, "field 'nvp'", NestViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nvp = null;

    this.target = null;
  }
}
