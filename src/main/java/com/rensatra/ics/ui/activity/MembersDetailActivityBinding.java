/*
 * Binds the single refreshing list of the members detail screen into the target activity and nulls
 * it on unbind; a second unbind call finds no target and throws IllegalStateException.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class MembersDetailActivityBinding<T extends MembersDetailActivity> implements Unbinder {
  protected T target;

  public MembersDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlvList = finder.findRequiredViewAsType(source, R.id.rlv_members_detail_list, "field 'rlvList'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvList = null;

    this.target = null;
  }
}
