/*
 * ButterKnife binder for ExercisePublishCustomActivity: bind forwards to bindActivity, which
 * creates an ExercisePublishCustomActivityBinding from the given target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExercisePublishCustomActivity_ViewBinder implements ViewBinder<ExercisePublishCustomActivity> {
  public Unbinder bindActivity(Finder finder, ExercisePublishCustomActivity target, Object source) {
    return new ExercisePublishCustomActivityBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, ExercisePublishCustomActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
}
