/*
 * Butter Knife binder for the cars list row holder; bind returns a new CarsViewHolderUnbinder
 * built from the target holder, finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class CarsAdapter$ViewHolder_ViewBinder implements ViewBinder<CarsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CarsAdapter.ViewHolder target, Object source) {
    return new CarsViewHolderUnbinder<>(target, finder, source);
  }
}
