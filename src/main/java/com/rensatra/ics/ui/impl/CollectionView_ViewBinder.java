/*
 * Butter Knife binder for CollectionView: bind passes the target, finder and source into a new
 * CollectionViewUnbinder and returns it.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionView_ViewBinder implements ViewBinder<CollectionView> {
    @Override
    public Unbinder bind(Finder finder, CollectionView target, Object source) {
        return new CollectionViewUnbinder<>(target, finder, source);
    }
}
