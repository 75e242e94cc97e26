/*
 * Connects the binding framework to HousekeepingDetailActivity. bind casts the untyped target to
 * the activity and hands it to bindActivity, which returns a HousekeepingDetailActivityBinding as
 * the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HousekeepingDetailActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(Finder finder, HousekeepingDetailActivity target, Object source) {
        return new HousekeepingDetailActivityBinding<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (HousekeepingDetailActivity) target, source);
    }
}
