/*
 * Butter Knife view binder for ExerciseRegisterActivity: bind passes target, finder and source to
 * a new ExerciseRegisterActivityBinding and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExerciseRegisterActivity_ViewBinder implements ViewBinder<ExerciseRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, ExerciseRegisterActivity target, Object source) {
    return new ExerciseRegisterActivityBinding<>(target, finder, source);
  }
}
