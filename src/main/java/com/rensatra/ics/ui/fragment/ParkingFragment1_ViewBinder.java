/*
 * ButterKnife's view binding for ParkingFragment1: bind gives the fragment and its root view to
 * ParkingFragment1ViewBinder and returns that as the Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of ParkingFragment1's pager to ParkingFragment1ViewBinder.
 */
public final class ParkingFragment1_ViewBinder implements ViewBinder<ParkingFragment1> {
  @Override
  public Unbinder bind(Finder finder, ParkingFragment1 target, Object source) {
    return new ParkingFragment1ViewBinder<>(target, finder, source);
  }
}
