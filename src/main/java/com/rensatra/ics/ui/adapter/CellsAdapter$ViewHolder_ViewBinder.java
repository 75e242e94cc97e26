/*
 * Butter Knife binder for the address list row holder; bind returns a new CellsViewHolderUnbinder
 * built from the target holder, finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class CellsAdapter$ViewHolder_ViewBinder implements ViewBinder<CellsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CellsAdapter.ViewHolder target, Object source) {
    return new CellsViewHolderUnbinder<>(target, finder, source);
  }
}
