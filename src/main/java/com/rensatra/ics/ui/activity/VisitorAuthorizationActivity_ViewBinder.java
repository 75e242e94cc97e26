/*
 * Implements ButterKnife's ViewBinder for VisitorAuthorizationActivity by returning a new
 * VisitorAuthorizationActivityBinding built from the target, finder and source it receives.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VisitorAuthorizationActivity_ViewBinder implements ViewBinder<VisitorAuthorizationActivity> {
  @Override
  public Unbinder bind(Finder finder, VisitorAuthorizationActivity target, Object source) {
    return new VisitorAuthorizationActivityBinding<>(target, finder, source);
  }
}
