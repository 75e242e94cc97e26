/*
 * Butter Knife binder for OrderAdapter's row holder: bind builds an OrderViewHolderBinding from
 * the target, finder and source, and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$ViewHolder_ViewBinder
    implements ViewBinder<OrderAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.ViewHolder target, Object source) {
    return new OrderViewHolderBinding<>(target, finder, source);
  }
}
