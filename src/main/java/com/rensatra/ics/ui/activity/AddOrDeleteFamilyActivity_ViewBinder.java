/*
 * Adapts ButterKnife's untyped bind call to AddOrDeleteFamilyActivity. bind casts the target and
 * delegates to bindActivity, which returns an AddOrDeleteFamilyActivityBinder as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddOrDeleteFamilyActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(Finder finder, AddOrDeleteFamilyActivity target, Object source) {
    return new AddOrDeleteFamilyActivityBinder<>(target, finder, source);
  }
  
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (AddOrDeleteFamilyActivity)target, source);
  }
}
