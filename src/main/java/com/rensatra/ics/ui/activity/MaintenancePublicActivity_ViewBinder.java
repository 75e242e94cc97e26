/*
 * Butter Knife view binder for MaintenancePublicActivity. bind delegates to createUnbinder, which
 * builds a MaintenancePublicActivityBinding from the target, finder and source and returns it as
 * the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenancePublicActivity_ViewBinder
    implements ViewBinder<MaintenancePublicActivity> {
  @Override
  public Unbinder bind(Finder finder, MaintenancePublicActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MaintenancePublicActivity target,
      Object source) {
    return new MaintenancePublicActivityBinding<>(target, finder, source);
  }
}
