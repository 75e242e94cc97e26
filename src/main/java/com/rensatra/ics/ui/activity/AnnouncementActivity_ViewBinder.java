/*
 * ButterKnife view binder for the announcement activity. bind forwards to bindActivity, which
 * returns a new AnnouncementActivityBinder built from the target, the finder and the source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnnouncementActivity_ViewBinder implements ViewBinder<AnnouncementActivity> {
  @Override
  public Unbinder bind(Finder finder, AnnouncementActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AnnouncementActivity target, Object source) {
    return new AnnouncementActivityBinder<>(target, finder, source);
  }
}
