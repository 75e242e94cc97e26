/*
 * Supplies ButterKnife with the unbinder built from the target, finder and source when
 * CommunityFragment's views are bound.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityFragment_ViewBinder implements ViewBinder<CommunityFragment> {
  @Override
  public Unbinder bind(Finder finder, CommunityFragment target, Object source) {
    return new CommunityFragmentUnbinder<>(target, finder, source);
  }
}
