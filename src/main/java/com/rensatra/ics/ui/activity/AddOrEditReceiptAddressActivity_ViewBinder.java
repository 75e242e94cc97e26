/*
 * ButterKnife hook: bind hands the target, finder and source to a new
 * AddOrEditReceiptAddressActivityBinder, which performs the view binding.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddOrEditReceiptAddressActivity_ViewBinder
    implements ViewBinder<AddOrEditReceiptAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, AddOrEditReceiptAddressActivity target, Object source) {
    return new AddOrEditReceiptAddressActivityBinder<>(target, finder, source);
  }
}
