/*
 * ButterKnife binder for ComplaintsSuggestionsActivity: bind casts the target to that activity and
 * delegates to bindActivity, which wraps activity, finder and source in a
 * ComplaintsSuggestionsActivityBinding returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplaintsSuggestionsActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(Finder finder, ComplaintsSuggestionsActivity activity, Object obj) {
        return new ComplaintsSuggestionsActivityBinding<>(activity, finder, obj);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (ComplaintsSuggestionsActivity) target, source);
    }
}
