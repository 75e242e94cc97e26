/*
 * Adapts ButterKnife's untyped bind call to AboutUsActivity. bind casts the target and delegates
 * to bindActivity, which returns an AboutUsActivityBinding as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(Finder finder, AboutUsActivity target, Object source) {
    return new AboutUsActivityBinding<>(target, finder, source);
  }
  
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (AboutUsActivity)target, source);
  }
}
