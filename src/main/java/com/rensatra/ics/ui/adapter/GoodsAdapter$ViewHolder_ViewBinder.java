/*
 * Provides the ButterKnife ViewBinder for GoodsAdapter.ViewHolder. bind passes the holder, the
 * finder and the source object to a new GoodsViewHolderUnbinder and returns that object.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsAdapter$ViewHolder_ViewBinder
  implements ViewBinder<GoodsAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder paramFinder, GoodsAdapter.ViewHolder paramViewHolder, Object paramObject)
  {
    return new GoodsViewHolderUnbinder<>(paramViewHolder, paramFinder, paramObject);
  }
}
