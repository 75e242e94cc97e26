/*
 * Binds the single RefreshListView of a MyRepairFragment from its layout, and unbind clears that
 * field and the fragment reference.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class MyRepairFragmentViewBinder<T extends MyRepairFragment> implements Unbinder {
  protected T target;

  public MyRepairFragmentViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRlvRepair = finder.findRequiredViewAsType(source, R.id.rlv_repair, "field 'mRlvRepair'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlvRepair = null;

    this.target = null;
  }
}
