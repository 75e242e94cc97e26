/*
 * Implements ButterKnife's ViewBinder for VisitorTwoDimensionalCodeActivity by returning a new
 * VisitorTwoDimensionalCodeActivityBinder built from the target activity, the finder and the
 * source object.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VisitorTwoDimensionalCodeActivity_ViewBinder implements ViewBinder<VisitorTwoDimensionalCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, VisitorTwoDimensionalCodeActivity target, Object source) {
    return new VisitorTwoDimensionalCodeActivityBinder<>(target, finder, source);
  }
}
