/*
 * Provides the ButterKnife ViewBinder for ItemAddressAdapter.ViewHolder. bind passes the holder,
 * the finder and the source object to a new ItemAddressViewHolderUnbinder and returns that object.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ItemAddressAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ItemAddressAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder paramFinder, ItemAddressAdapter.ViewHolder paramViewHolder, Object paramObject)
  {
    return new ItemAddressViewHolderUnbinder<>(paramViewHolder, paramFinder, paramObject);
  }
}
