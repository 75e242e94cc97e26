/*
 * ButterKnife binder for SelectAddressActivity: bind casts the target to that activity and returns
 * a new SelectAddressActivityBinding as the Unbinder, which binds the list view field.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectAddressActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(final Finder finder, final SelectAddressActivity activity, Object source) {
        return new SelectAddressActivityBinding<>(activity, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Throws ClassCastException when the target is a different class.
        return bindActivity(finder, (SelectAddressActivity)target, source);
    }
}
