/*
 * ButterKnife binder for ExercisePublishActivity: bind forwards to bindActivity, which creates an
 * ExercisePublishActivityBinding from the target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExercisePublishActivity_ViewBinder implements ViewBinder<ExercisePublishActivity> {
  public Unbinder bindActivity(Finder finder, ExercisePublishActivity target, Object source) {
    return new ExercisePublishActivityBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, ExercisePublishActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
}
