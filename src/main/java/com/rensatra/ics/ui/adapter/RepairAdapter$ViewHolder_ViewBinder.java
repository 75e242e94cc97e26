/*
 * Butter Knife binder for RepairAdapter's row holder: bind returns a new RepairViewBinder made
 * from the holder, finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepairAdapter$ViewHolder_ViewBinder implements ViewBinder<RepairAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RepairAdapter.ViewHolder target, Object source) {
    return new RepairViewBinder<>(target, finder, source);
  }
}
