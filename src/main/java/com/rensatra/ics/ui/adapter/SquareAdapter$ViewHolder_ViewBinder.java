/*
 * Butter Knife binder for SquareAdapter's row holder: bind returns a new SquareViewHolderUnbinder
 * made from the holder, finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareAdapter$ViewHolder_ViewBinder implements ViewBinder<SquareAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SquareAdapter.ViewHolder target, Object source) {
    return new SquareViewHolderUnbinder<>(target, finder, source);
  }
}
