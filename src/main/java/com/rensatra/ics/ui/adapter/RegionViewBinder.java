/*
 * Binds the single name TextView of a RegionAdapter.ViewHolder from id tv_name and clears it on
 * unbind, which throws if called again after the bindings are cleared.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class RegionViewBinder<T extends RegionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RegionViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;

    this.target = null;
  }
}
