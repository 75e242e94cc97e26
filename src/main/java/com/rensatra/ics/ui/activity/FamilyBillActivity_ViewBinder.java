/*
 * Butter Knife view binder for FamilyBillActivity; bind builds a FamilyBillActivityBinding over
 * target, finder and source and returns it.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamilyBillActivity_ViewBinder implements ViewBinder<FamilyBillActivity> {
  @Override
  public Unbinder bind(Finder finder, FamilyBillActivity target, Object source) {
    return new FamilyBillActivityBinding<>(target, finder, source);
  }
}
