/*
 * Butter Knife binder for AnnounceView: bind passes the target, finder and source into a new
 * AnnounceViewUnbinder and returns it.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnnounceView_ViewBinder implements ViewBinder<AnnounceView> {
    @Override
    public Unbinder bind(Finder finder, AnnounceView target, Object source) {
        return new AnnounceViewUnbinder<>(target, finder, source);
    }
}
