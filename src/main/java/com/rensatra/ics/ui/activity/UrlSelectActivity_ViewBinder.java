/*
 * Returns a new UrlSelectActivityBinding for the activity, finder and source as ButterKnife's
 * Unbinder for its bound views.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UrlSelectActivity_ViewBinder implements ViewBinder<UrlSelectActivity> {
  @Override public Unbinder bind(Finder finder, UrlSelectActivity target, Object source) {
    return new UrlSelectActivityBinding<>(target, finder, source);
  }
}
