package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife view binder; each bind call returns a new CommodityDetailActivity_ViewBinding for
 * the four annotated fields.
 */
public final class CommodityDetailActivity_ViewBinder implements ViewBinder<CommodityDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CommodityDetailActivity target, Object source) {
    return new CommodityDetailActivity_ViewBinding<>(target, finder, source);
  }
}
