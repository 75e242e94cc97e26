/*
 * Implements ButterKnife's ViewBinder for the reply row holder by passing target, finder and
 * source to PublishReplyViewBinder and returning that as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishReplyAdapter$ViewHolder_ViewBinder implements ViewBinder<PublishReplyAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PublishReplyAdapter.ViewHolder target, Object source) {
    return new com.rensatra.ics.ui.adapter.PublishReplyViewBinder<>(target, finder, source);
  }
}
