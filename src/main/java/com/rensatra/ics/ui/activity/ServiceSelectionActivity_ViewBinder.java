package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding to ServiceSelectionActivityBinding, which ButterKnife.bind reaches through
 * this binder.
 */
public final class ServiceSelectionActivity_ViewBinder implements ViewBinder<ServiceSelectionActivity> {
  @Override
  public Unbinder bind(Finder finder, ServiceSelectionActivity target, Object source) {
    return new ServiceSelectionActivityBinding<>(target, finder, source);
  }
}
