/*
 * Provides the ButterKnife ViewBinder for FamilyBillAdapter.ViewHolder. bind passes the holder,
 * the finder and the source object to a new FamilyBillViewHolderUnbinder and returns that object.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamilyBillAdapter$ViewHolder_ViewBinder
  implements ViewBinder<FamilyBillAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder paramFinder, FamilyBillAdapter.ViewHolder paramViewHolder, Object paramObject)
  {
    return new FamilyBillViewHolderUnbinder<>(paramViewHolder, paramFinder, paramObject);
  }
}
