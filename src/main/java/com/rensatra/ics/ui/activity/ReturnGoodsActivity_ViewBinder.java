/*
 * ButterKnife binder for ReturnGoodsActivity: the generic bind call casts its target to that
 * activity and hands binding to a new ReturnGoodsActivityBinding, returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReturnGoodsActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(final Finder finder, final ReturnGoodsActivity activity, Object source) {
        return new ReturnGoodsActivityBinding<>(activity, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException if the target is not a ReturnGoodsActivity.
        return bindActivity(finder, (ReturnGoodsActivity)target, source);
    }
}
