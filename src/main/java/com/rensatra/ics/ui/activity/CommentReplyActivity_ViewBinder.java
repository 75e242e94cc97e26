package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife view binder; each bind call returns a new CommentReplyActivityBinding that
 * holds the views found through the finder on the source.
 */
public final class CommentReplyActivity_ViewBinder implements ViewBinder<CommentReplyActivity> {
  @Override
  public Unbinder bind(Finder finder, CommentReplyActivity target, Object source) {
    return new CommentReplyActivityBinding<>(target, finder, source);
  }
}
