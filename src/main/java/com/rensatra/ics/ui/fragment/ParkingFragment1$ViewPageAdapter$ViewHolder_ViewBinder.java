/*
 * ButterKnife's view binding for each page holder that ParkingFragment1's pager builds.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds a parking page holder's views through ParkingViewHolderViewBinder.
 */
public final class ParkingFragment1$ViewPageAdapter$ViewHolder_ViewBinder implements ViewBinder<ParkingFragment1.ViewPageAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ParkingFragment1.ViewPageAdapter.ViewHolder target,
      Object source) {
    // A new binder is made for every holder, so each inflated page gets its own Unbinder.
    return new ParkingViewHolderViewBinder<>(target, finder, source);
  }
}
