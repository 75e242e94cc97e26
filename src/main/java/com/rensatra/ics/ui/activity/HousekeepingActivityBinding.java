/*
 * Binds the housekeeping screen's root layout, its common image and text views and its refreshable
 * item list to HousekeepingActivity fields. The lookups are required and throw when an id is
 * missing or the type differs. unbind nulls the four fields and then the target, and calling it
 * again throws IllegalStateException.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class HousekeepingActivityBinding<T extends HousekeepingActivity> implements Unbinder {
  protected T target;

  public HousekeepingActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The root is looked up by the layout's own id, activity_housekeeping, and that view must be a
    // LinearLayout.
    target.llRoot = finder.findRequiredViewAsType(source, R.id.activity_housekeeping, "field 'llRoot'", LinearLayout.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.rlvItem = finder.findRequiredViewAsType(source, R.id.rlv_activity_housekeeping_item, "field 'rlvItem'", RefreshListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llRoot = null;
    target.ivCommon = null;
    target.tvCommon = null;
    target.rlvItem = null;

    this.target = null;
  }
}
