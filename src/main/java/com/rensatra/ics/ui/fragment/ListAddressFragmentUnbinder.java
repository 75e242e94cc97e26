/*
 * Binds the plain ListView lv_list into a ListAddressFragment's mLvList when constructed and sets
 * it back to null on a single allowed unbind.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class ListAddressFragmentUnbinder<T extends ListAddressFragment> implements Unbinder {
  protected T target;

  public ListAddressFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mLvList = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment sees mLvList as null, so code that touches it after unbind needs a
    // fresh bind.
    target.mLvList = null;

    this.target = null;
  }
}
