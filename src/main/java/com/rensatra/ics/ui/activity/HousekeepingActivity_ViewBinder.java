/*
 * Binds a HousekeepingActivity by passing the target, finder and source to a new
 * HousekeepingActivityBinding, which it returns as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HousekeepingActivity_ViewBinder implements ViewBinder<HousekeepingActivity> {
  @Override
  public Unbinder bind(Finder finder, HousekeepingActivity target, Object source) {
    return new com.rensatra.ics.ui.activity.HousekeepingActivityBinding<>(target, finder, source);
  }
}
