package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife view binder; each bind call returns a new CommodityDetailActivityBinding for
 * the four annotated fields.
 */
public final class CommodityDetailActivity_ViewBinder implements ViewBinder<CommodityDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CommodityDetailActivity target, Object source) {
    return new CommodityDetailActivityBinding<>(target, finder, source);
  }
}
