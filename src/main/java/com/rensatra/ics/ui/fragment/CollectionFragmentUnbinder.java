/*
 * Binds the RefreshListView rlv_collection into a CollectionFragment on construction and nulls it
 * on unbind; a second unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class CollectionFragmentUnbinder<T extends CollectionFragment> implements Unbinder {
  protected T target;

  public CollectionFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if rlv_collection is absent from source or is not a RefreshListView.
    target.mRlvCollection = finder.findRequiredViewAsType(source, R.id.rlv_collection, "field 'mRlvCollection'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlvCollection = null;

    this.target = null;
  }
}
