/*
 * Lets Butter Knife bind a SquareShowAdapter.ViewHolder: the untyped bind casts its target and
 * calls bindHolder, which returns a new SquareShowViewHolderUnbinder built from the target, finder
 * and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareShowAdapter$ViewHolder_ViewBinder implements ViewBinder {
  public Unbinder bindHolder(Finder finder, final SquareShowAdapter.ViewHolder target,
      Object source) {
    return new SquareShowViewHolderUnbinder<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindHolder(finder, (SquareShowAdapter.ViewHolder) target, source);
  }
}
