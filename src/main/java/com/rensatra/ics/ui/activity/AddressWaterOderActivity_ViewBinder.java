/*
 * ButterKnife view binder for the address selection activity. bind forwards to bindActivity, which
 * returns a new AddressWaterOderActivityBinder built from the target, the finder and the source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressWaterOderActivity_ViewBinder implements ViewBinder<AddressWaterOderActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressWaterOderActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AddressWaterOderActivity target, Object source) {
    return new AddressWaterOderActivityBinder<>(target, finder, source);
  }
}
