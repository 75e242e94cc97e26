/*
 * Performs the same binding for CommunityActivityMyFragment: it looks up rlv_community_activity
 * into a field named rlvCommunityActivity, so that layout must carry the id too. Unbind clears it
 * once.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class CommunityActivityMyFragmentUnbinder<T extends CommunityActivityMyFragment> implements Unbinder {
  protected T target;

  public CommunityActivityMyFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rlvCommunityActivity = finder.findRequiredViewAsType(source, R.id.rlv_community_activity, "field 'rlvCommunityActivity'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard lets the field and target be cleared once; calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvCommunityActivity = null;

    this.target = null;
  }
}
