/*
 * ButterKnife view binder that passes the activity, finder and source to
 * RetrievePasswordActivity_ViewBinding, which binds its annotated views.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RetrievePasswordActivity_ViewBinder implements ViewBinder<RetrievePasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, RetrievePasswordActivity target, Object source) {
    return new RetrievePasswordActivity_ViewBinding<>(target, finder, source);
  }
}
