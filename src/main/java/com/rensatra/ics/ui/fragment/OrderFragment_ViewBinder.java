/*
 * ButterKnife's view binding for OrderFragment: bind passes the finder, the fragment and its view
 * source to OrderFragmentViewBinder and returns that object as the fragment's Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of OrderFragment's views to OrderFragmentViewBinder.
 */
public final class OrderFragment_ViewBinder implements ViewBinder<OrderFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderFragment target, Object source) {
    return new OrderFragmentViewBinder<>(target, finder, source);
  }
}
