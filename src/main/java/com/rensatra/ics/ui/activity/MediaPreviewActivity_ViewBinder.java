/*
 * ButterKnife entry point for MediaPreviewActivity: bind returns a MediaPreviewActivityBinding
 * built from the target, the finder and the source.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MediaPreviewActivity_ViewBinder implements ViewBinder<MediaPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, MediaPreviewActivity target, Object source) {
    return new MediaPreviewActivityBinding<>(target, finder, source);
  }
}
