/*
 * ButterKnife binder for ExerciseCenterActivity: bind forwards to bindActivity, which creates an
 * ExerciseCenterActivityBinding from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExerciseCenterActivity_ViewBinder implements ViewBinder<ExerciseCenterActivity> {
  public Unbinder bindActivity(Finder finder, ExerciseCenterActivity target, Object source) {
    return new ExerciseCenterActivityBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, ExerciseCenterActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
}
