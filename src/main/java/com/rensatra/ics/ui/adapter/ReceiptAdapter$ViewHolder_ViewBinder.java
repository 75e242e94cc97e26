/*
 * Implements ButterKnife's ViewBinder for the receipt address holder by handing target, finder and
 * source to ReceiptViewBinder, which becomes the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiptAdapter$ViewHolder_ViewBinder implements ViewBinder<ReceiptAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ReceiptAdapter.ViewHolder target, Object source) {
    return new com.rensatra.ics.ui.adapter.ReceiptViewBinder<>(target, finder, source);
  }
}
