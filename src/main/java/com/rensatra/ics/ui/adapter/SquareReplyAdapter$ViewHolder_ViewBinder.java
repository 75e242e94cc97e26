/*
 * Lets Butter Knife bind a SquareReplyAdapter.ViewHolder: the untyped bind casts its target and
 * calls bindHolder, which returns a new SquareReplyViewHolderUnbinder built from the target,
 * finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareReplyAdapter$ViewHolder_ViewBinder implements ViewBinder {
  public Unbinder bindHolder(Finder finder, final SquareReplyAdapter.ViewHolder target,
      Object source) {
    return new SquareReplyViewHolderUnbinder<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindHolder(finder, (SquareReplyAdapter.ViewHolder) target, source);
  }
}
