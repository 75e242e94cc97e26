/*
 * Lets ButterKnife bind DetailAddressActivity by passing target, finder and source to
 * DetailAddressActivityBinding, which is returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailAddressActivity_ViewBinder implements ViewBinder<DetailAddressActivity> {
  @Override public Unbinder bind(Finder finder, DetailAddressActivity target, Object source) {
    return new DetailAddressActivityBinding<>(target, finder, source);
  }
}
