/*
 * ButterKnife view binder that passes the activity, finder and source to
 * RepairDetailActivity_ViewBinding, which binds its annotated views.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepairDetailActivity_ViewBinder implements ViewBinder<RepairDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, RepairDetailActivity target, Object source) {
    return new RepairDetailActivity_ViewBinding<>(target, finder, source);
  }
}
