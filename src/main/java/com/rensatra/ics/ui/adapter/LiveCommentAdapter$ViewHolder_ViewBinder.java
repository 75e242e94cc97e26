/*
 * Provides the ButterKnife ViewBinder for LiveCommentAdapter.ViewHolder. bind passes the holder,
 * the finder and the source object to a new LiveCommentViewHolderUnbinder and returns that object.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveCommentAdapter$ViewHolder_ViewBinder
  implements ViewBinder<LiveCommentAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder paramFinder, LiveCommentAdapter.ViewHolder paramViewHolder, Object paramObject)
  {
    return new LiveCommentViewHolderUnbinder<>(paramViewHolder, paramFinder, paramObject);
  }
}
