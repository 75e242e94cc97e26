/*
 * Lets ButterKnife bind ContentDetailActivity by passing target, finder and source to
 * ContentDetailActivityBinding, which is returned as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContentDetailActivity_ViewBinder implements ViewBinder<ContentDetailActivity> {
  @Override public Unbinder bind(Finder finder, ContentDetailActivity target, Object source) {
    return new ContentDetailActivityBinding<>(target, finder, source);
  }
}
