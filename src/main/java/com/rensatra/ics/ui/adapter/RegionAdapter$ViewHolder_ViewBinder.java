/*
 * Implements ButterKnife's ViewBinder for the region row holder by passing target, finder and
 * source to RegionViewBinder and returning it.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegionAdapter$ViewHolder_ViewBinder implements ViewBinder<RegionAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RegionAdapter.ViewHolder target, Object source) {
    return new com.rensatra.ics.ui.adapter.RegionViewBinder<>(target, finder, source);
  }
}
