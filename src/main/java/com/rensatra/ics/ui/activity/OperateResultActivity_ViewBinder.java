/*
 * Hands ButterKnife the binding for an OperateResultActivity by building an
 * OperateResultActivity_ViewBinding from the target, finder and source and returning it as the
 * Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OperateResultActivity_ViewBinder implements ViewBinder<OperateResultActivity> {
  @Override public Unbinder bind(Finder finder, OperateResultActivity target, Object source) {
    return new OperateResultActivity_ViewBinding<>(target, finder, source);
  }
}
