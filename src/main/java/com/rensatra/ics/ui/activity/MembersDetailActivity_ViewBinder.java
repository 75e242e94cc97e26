/*
 * ButterKnife entry point for MembersDetailActivity; bind wraps the target, finder and source in a
 * new MembersDetailActivityBinding.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MembersDetailActivity_ViewBinder implements ViewBinder<MembersDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MembersDetailActivity target, Object source) {
    return new MembersDetailActivityBinding<>(target, finder, source);
  }
}
