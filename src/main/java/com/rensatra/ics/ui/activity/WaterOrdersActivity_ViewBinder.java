/*
 * Binds WaterOrdersActivity's views: bind returns a WaterOrdersActivityBinder built from the
 * target, finder and source as its Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WaterOrdersActivity_ViewBinder implements ViewBinder<WaterOrdersActivity> {
  @Override
  public Unbinder bind(Finder finder, WaterOrdersActivity target, Object source) {
    return new WaterOrdersActivityBinder<>(target, finder, source);
  }
}
