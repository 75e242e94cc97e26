/*
 * Butter Knife binder for MessageAdapter's row holder: bind builds a MessageViewHolderBinding from
 * the target, finder and source, and returns it as the Unbinder.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageAdapter$ViewHolder_ViewBinder
    implements ViewBinder<MessageAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MessageAdapter.ViewHolder target, Object source) {
    return new MessageViewHolderBinding<>(target, finder, source);
  }
}
