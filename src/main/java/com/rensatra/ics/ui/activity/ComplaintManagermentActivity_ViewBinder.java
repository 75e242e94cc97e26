/*
 * ButterKnife binder for ComplaintManagermentActivity: bind casts the target to that activity and
 * delegates to bindActivity, which wraps activity, finder and source in a
 * ComplaintManagermentActivityBinding returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplaintManagermentActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(Finder finder, ComplaintManagermentActivity activity, Object obj) {
        return new ComplaintManagermentActivityBinding<>(activity, finder, obj);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (ComplaintManagermentActivity) target, source);
    }
}
