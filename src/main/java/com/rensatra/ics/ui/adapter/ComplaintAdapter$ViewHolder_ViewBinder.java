/*
 * Provides the ButterKnife ViewBinder for ComplaintAdapter.ViewHolder. bind passes the holder, the
 * finder and the source object to a new ComplaintViewHolderUnbinder and returns that object.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ComplaintAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ComplaintAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder paramFinder, ComplaintAdapter.ViewHolder paramViewHolder, Object paramObject)
  {
    return new ComplaintViewHolderUnbinder<>(paramViewHolder, paramFinder, paramObject);
  }
}
