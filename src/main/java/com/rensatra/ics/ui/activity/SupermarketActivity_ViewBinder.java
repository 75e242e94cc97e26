/*
 * Returns a new SupermarketActivityBinding for the activity, finder and source as ButterKnife's
 * Unbinder for the screen's bound views.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupermarketActivity_ViewBinder implements ViewBinder<SupermarketActivity> {
  @Override public Unbinder bind(Finder finder, SupermarketActivity target, Object source) {
    return new SupermarketActivityBinding<>(target, finder, source);
  }
}
