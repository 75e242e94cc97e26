/*
 * Builds the ButterKnife binding for MyOrderActivity by passing the finder, target and source to
 * MyOrderActivityBinding.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderActivity_ViewBinder implements ViewBinder<MyOrderActivity> {
  @Override public Unbinder bind(Finder finder, MyOrderActivity target, Object source) {
    return new MyOrderActivityBinding<>(target, finder, source);
  }
}
