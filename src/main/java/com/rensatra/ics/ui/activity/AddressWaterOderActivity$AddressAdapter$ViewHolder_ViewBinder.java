/*
 * ButterKnife view binder for a row holder of the address list. bind forwards to bindViewHolder,
 * which builds an AddressAdapterViewHolderBinder from the target holder, the finder and the
 * source, and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressWaterOderActivity$AddressAdapter$ViewHolder_ViewBinder implements ViewBinder<AddressWaterOderActivity.AddressAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AddressWaterOderActivity.AddressAdapter.ViewHolder target, Object source) {
    return bindViewHolder(finder, target, source);
  }

  public Unbinder bindViewHolder(Finder finder, AddressWaterOderActivity.AddressAdapter.ViewHolder target, Object source) {
    return new AddressAdapterViewHolderBinder<>(target, finder, source);
  }
}
