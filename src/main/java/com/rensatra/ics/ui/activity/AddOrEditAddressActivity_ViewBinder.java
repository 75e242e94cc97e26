/*
 * ButterKnife hook: bind hands the target, finder and source to a new
 * AddOrEditAddressActivityBinder, which performs the view binding.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddOrEditAddressActivity_ViewBinder
    implements ViewBinder<AddOrEditAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, AddOrEditAddressActivity target, Object source) {
    return new AddOrEditAddressActivityBinder<>(target, finder, source);
  }
}
