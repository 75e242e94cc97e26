/*
 * Butter Knife view binder for PropertyPayFragment; it hands target, finder and source to a new
 * PropertyPayFragmentViewBinder and returns that as the Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyPayFragment_ViewBinder implements ViewBinder<PropertyPayFragment> {
  @Override
  public Unbinder bind(Finder finder, PropertyPayFragment target, Object source) {
    return new PropertyPayFragmentViewBinder<>(target, finder, source);
  }
}
