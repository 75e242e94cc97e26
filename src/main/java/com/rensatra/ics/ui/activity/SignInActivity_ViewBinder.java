package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding to SignInActivityBinding, which ButterKnife.bind reaches through this binder.
 */
public final class SignInActivity_ViewBinder implements ViewBinder<SignInActivity> {
  @Override
  public Unbinder bind(Finder finder, SignInActivity target, Object source) {
    return new SignInActivityBinding<>(target, finder, source);
  }
}
