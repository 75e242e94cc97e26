/*
 * Gives ButterKnife a binder for MaintenanceFamilyActivity. bind creates a
 * MaintenanceFamilyActivityBinding for target and source and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MaintenanceFamilyActivity_ViewBinder implements ViewBinder<MaintenanceFamilyActivity> {
  @Override
  public Unbinder bind(Finder finder, MaintenanceFamilyActivity target, Object source) {
    return new MaintenanceFamilyActivityBinding<>(target, finder, source);
  }
}
