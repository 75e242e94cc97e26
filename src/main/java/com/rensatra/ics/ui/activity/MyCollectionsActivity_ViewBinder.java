/*
 * Builds the ButterKnife binding for MyCollectionsActivity by passing the finder, target and
 * source to MyCollectionsActivityBinding.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectionsActivity_ViewBinder implements ViewBinder<MyCollectionsActivity> {
  @Override public Unbinder bind(Finder finder, MyCollectionsActivity target, Object source) {
    return new MyCollectionsActivityBinding<>(target, finder, source);
  }
}
