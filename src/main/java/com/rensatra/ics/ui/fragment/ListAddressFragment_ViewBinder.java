/*
 * Supplies ButterKnife with the unbinder built from the target, finder and source when
 * ListAddressFragment's views are bound.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListAddressFragment_ViewBinder implements ViewBinder<ListAddressFragment> {
  @Override
  public Unbinder bind(Finder finder, ListAddressFragment target, Object source) {
    return new ListAddressFragmentUnbinder<>(target, finder, source);
  }
}
