/*
 * ButterKnife binder for SelectorMessageTypeActivity: bind casts its target to that activity and
 * returns a new SelectorMessageTypeActivityBinding, which binds the list and root layout fields.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectorMessageTypeActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(final Finder finder, final SelectorMessageTypeActivity activity, Object source) {
        return new SelectorMessageTypeActivityBinding<>(activity, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Passing any other target type makes this cast throw ClassCastException.
        return bindActivity(finder, (SelectorMessageTypeActivity)target, source);
    }
}
