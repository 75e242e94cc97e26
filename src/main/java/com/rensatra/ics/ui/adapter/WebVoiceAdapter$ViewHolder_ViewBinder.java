/*
 * Lets Butter Knife bind a WebVoiceAdapter.ViewHolder: the untyped bind casts its target and calls
 * bindHolder, which returns a new WebVoiceViewHolderUnbinder built from the target, finder and
 * source.
 */
package com.rensatra.ics.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebVoiceAdapter$ViewHolder_ViewBinder implements ViewBinder {
  public Unbinder bindHolder(Finder finder, final WebVoiceAdapter.ViewHolder target,
      Object source) {
    return new WebVoiceViewHolderUnbinder<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindHolder(finder, (WebVoiceAdapter.ViewHolder) target, source);
  }
}
