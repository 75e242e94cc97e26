/*
 * Butter Knife binder for the collection list row holder; bind returns a new
 * CollectionViewHolderUnbinder built from the target holder, finder and source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class CollectionAdapter$ViewHolder_ViewBinder implements ViewBinder<CollectionAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CollectionAdapter.ViewHolder target, Object source) {
    return new CollectionViewHolderUnbinder<>(target, finder, source);
  }
}
