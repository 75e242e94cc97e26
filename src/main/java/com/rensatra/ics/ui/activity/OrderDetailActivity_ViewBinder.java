/*
 * Creates the order-detail screen's binding: bind passes target, finder and source to
 * OrderDetailActivityBinding, whose unbind later clears them.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, final OrderDetailActivity target, Object source) {
    return new OrderDetailActivityBinding<>(target, finder, source);
  }
}
