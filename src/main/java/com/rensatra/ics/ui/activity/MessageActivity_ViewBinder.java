/*
 * ButterKnife entry point for MessageActivity; bind returns a new MessageActivityBinding for the
 * target, finder and source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageActivity_ViewBinder implements ViewBinder<MessageActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageActivity target, Object source) {
    return new MessageActivityBinding<>(target, finder, source);
  }
}
