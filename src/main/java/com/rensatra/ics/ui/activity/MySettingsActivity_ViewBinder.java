/*
 * Lets ButterKnife bind MySettingsActivity by returning a MySettingsActivity_ViewBinding for the
 * target and source, whose Unbinder releases them.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySettingsActivity_ViewBinder implements ViewBinder<MySettingsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MySettingsActivity target, Object source) {
    return new MySettingsActivity_ViewBinding<>(target, finder, source);
  }
}
