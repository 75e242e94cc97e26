/*
 * Stores the screen's SwipeRefreshListView, found by the id lv_message, in the target activity's
 * mLvMessage field, and releases it on unbind.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.swiperefreshlistview.SwipeRefreshListView;

public class MessageActivityBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  public MessageActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Unlike the other list screens in these bindings, this list is a SwipeRefreshListView from a
    // separate package rather than a RefreshListView.
    target.mLvMessage = finder.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", SwipeRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvMessage = null;

    this.target = null;
  }
}
