/*
 * Binds BasicDataActivity's annotated views by returning a BasicDataActivityBinder, built from the
 * target, finder and source, as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicDataActivity_ViewBinder implements ViewBinder<BasicDataActivity> {
  @Override public Unbinder bind(Finder finder, BasicDataActivity target, Object source) {
    return new BasicDataActivityBinder<>(target, finder, source);
  }
}
