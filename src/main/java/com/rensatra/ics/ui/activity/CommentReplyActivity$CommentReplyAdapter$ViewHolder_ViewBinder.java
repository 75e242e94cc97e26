/*
 * Butter Knife binder for a reply row's holder: bind passes target, finder and source to a new
 * CommentReplyViewHolderBinding and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentReplyActivity$CommentReplyAdapter$ViewHolder_ViewBinder implements ViewBinder<CommentReplyActivity.CommentReplyAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommentReplyActivity.CommentReplyAdapter.ViewHolder target,
      Object source) {
    return new CommentReplyViewHolderBinding<>(target, finder, source);
  }
}
