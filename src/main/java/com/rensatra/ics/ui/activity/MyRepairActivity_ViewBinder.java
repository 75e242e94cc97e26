/*
 * Lets ButterKnife bind MyRepairActivity by returning a MyRepairActivity_ViewBinding for the
 * target and source, whose Unbinder releases them.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRepairActivity_ViewBinder implements ViewBinder<MyRepairActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MyRepairActivity target, Object source) {
    return new MyRepairActivity_ViewBinding<>(target, finder, source);
  }
}
