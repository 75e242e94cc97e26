package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding to SquareShowLiveActivityBinding, which ButterKnife.bind reaches through this
 * binder.
 */
public final class SquareShowLiveActivity_ViewBinder implements ViewBinder<SquareShowLiveActivity> {
  @Override
  public Unbinder bind(Finder finder, SquareShowLiveActivity target, Object source) {
    return new SquareShowLiveActivityBinding<>(target, finder, source);
  }
}
