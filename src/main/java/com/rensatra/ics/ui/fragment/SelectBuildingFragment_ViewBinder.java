/*
 * Butter Knife view binder for SelectBuildingFragment; it constructs a
 * SelectBuildingFragmentViewBinder from target, finder and source and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectBuildingFragment_ViewBinder implements ViewBinder<SelectBuildingFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectBuildingFragment target, Object source) {
    return new SelectBuildingFragmentViewBinder<>(target, finder, source);
  }
}
