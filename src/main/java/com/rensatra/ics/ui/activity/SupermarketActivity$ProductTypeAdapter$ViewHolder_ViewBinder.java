/*
 * Returns a new SupermarketProductTypeViewHolderBinding, built from the product-type row holder,
 * the finder and the source, as that holder's Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupermarketActivity$ProductTypeAdapter$ViewHolder_ViewBinder implements ViewBinder<SupermarketActivity.ProductTypeAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, SupermarketActivity.ProductTypeAdapter.ViewHolder target, Object source) {
    return new SupermarketProductTypeViewHolderBinding<>(target, finder, source);
  }
}
