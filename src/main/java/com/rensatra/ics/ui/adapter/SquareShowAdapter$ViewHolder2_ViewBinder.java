/*
 * Lets Butter Knife bind a SquareShowAdapter.ViewHolder2: the untyped bind casts its target and
 * calls bindHolder, which returns a new SquareShowViewHolder2Unbinder built from the target,
 * finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareShowAdapter$ViewHolder2_ViewBinder implements ViewBinder {
  public Unbinder bindHolder(Finder finder, final SquareShowAdapter.ViewHolder2 target,
      Object source) {
    return new SquareShowViewHolder2Unbinder<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindHolder(finder, (SquareShowAdapter.ViewHolder2) target, source);
  }
}
