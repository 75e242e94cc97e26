/*
 * Lets ButterKnife bind MyReceiptAddressActivity: bind returns a
 * MyReceiptAddressActivity_ViewBinding for the target and source, whose Unbinder releases the
 * bindings.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyReceiptAddressActivity_ViewBinder implements ViewBinder<MyReceiptAddressActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MyReceiptAddressActivity target, Object source) {
    return new MyReceiptAddressActivity_ViewBinding<>(target, finder, source);
  }
}
