/*
 * Binds a FeedbackActivity by handing the target, finder and source to a new
 * FeedbackActivityBinding, which it returns as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return new com.rensatra.ics.ui.activity.FeedbackActivityBinding<>(target, finder, source);
  }
}
