/*
 * Adapts ButterKnife's untyped bind call to AddCarActivity. bind casts the target and delegates to
 * bindActivity, which returns an AddCarActivityUnbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCarActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(Finder finder, AddCarActivity target, Object source) {
    return new AddCarActivityUnbinder<>(target, finder, source);
  }
  
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (AddCarActivity)target, source);
  }
}
