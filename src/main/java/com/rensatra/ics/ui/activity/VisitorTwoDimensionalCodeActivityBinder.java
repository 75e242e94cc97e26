/*
 * Binds seven views of VisitorTwoDimensionalCodeActivity to its fields: a title bar, an ImageView,
 * three KeyValueView rows, a hint TextView and a LinearLayout container. unbind nulls these seven
 * fields and the target, and it throws if the bindings were cleared before.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;

public class VisitorTwoDimensionalCodeActivityBinder<T extends VisitorTwoDimensionalCodeActivity> implements Unbinder {
  protected T target;

  public VisitorTwoDimensionalCodeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvTwoCode = finder.findRequiredViewAsType(source, R.id.iv_two_code, "field 'mIvTwoCode'", ImageView.class);
    // The three KeyValueView fields are checked by class as well as id. Each of
    // kv_visitor_address, kv_visiting_time and kv_valid_time must be a KeyValueView in the layout,
    // not the EtKeyValueView used by the address screens.
    target.mKvVisitorAddress = finder.findRequiredViewAsType(source, R.id.kv_visitor_address, "field 'mKvVisitorAddress'", KeyValueView.class);
    target.mKvVisitingTime = finder.findRequiredViewAsType(source, R.id.kv_visiting_time, "field 'mKvVisitingTime'", KeyValueView.class);
    target.mTvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mKvValidTime = finder.findRequiredViewAsType(source, R.id.kv_valid_time, "field 'mKvValidTime'", KeyValueView.class);
    target.mLlTwoCode = finder.findRequiredViewAsType(source, R.id.ll_two_code, "field 'mLlTwoCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mIvTwoCode = null;
    target.mKvVisitorAddress = null;
    target.mKvVisitingTime = null;
    target.mTvHint = null;
    target.mKvValidTime = null;
    target.mLlTwoCode = null;

    this.target = null;
  }
}
