/*
 * Lets ButterKnife bind ConfirmPaymentInformationActivity: bind passes target, finder and source
 * to ConfirmPaymentInformationActivityBinding and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmPaymentInformationActivity_ViewBinder implements ViewBinder<ConfirmPaymentInformationActivity> {
  @Override public Unbinder bind(Finder finder, ConfirmPaymentInformationActivity target,
      Object source) {
    return new ConfirmPaymentInformationActivityBinding<>(target, finder, source);
  }
}
