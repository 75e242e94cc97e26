package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding to SquareDetailActivityBinding, which ButterKnife.bind reaches through this
 * binder.
 */
public final class SquareDetailActivity_ViewBinder implements ViewBinder<SquareDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SquareDetailActivity target, Object source) {
    return new SquareDetailActivityBinding<>(target, finder, source);
  }
}
