/*
 * ButterKnife's view binding for ParkingFragment: bind gives the fragment and its root view to
 * ParkingFragmentViewBinder and returns that as the Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of ParkingFragment's views to ParkingFragmentViewBinder.
 */
public final class ParkingFragment_ViewBinder implements ViewBinder<ParkingFragment> {
  @Override
  public Unbinder bind(Finder finder, ParkingFragment target, Object source) {
    return new ParkingFragmentViewBinder<>(target, finder, source);
  }
}
