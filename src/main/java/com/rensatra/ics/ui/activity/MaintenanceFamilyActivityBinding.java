/*
 * Binds a refreshing list view plus a shared text view and image view from the layout into the
 * target activity, and releases the three references on unbind.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class MaintenanceFamilyActivityBinding<T extends MaintenanceFamilyActivity> implements Unbinder {
  protected T target;

  public MaintenanceFamilyActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlvItem = finder.findRequiredViewAsType(source, R.id.rlv_activity_maintenance_item, "field 'rlvItem'", RefreshListView.class);
    // tvLoadError is filled from the generic tv_common id, the same id MyCarsActivityBinding
    // stores in tvCommon; the field name differs from the id it reads.
    target.tvLoadError = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvLoadError'", TextView.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvItem = null;
    target.tvLoadError = null;
    target.ivCommon = null;

    this.target = null;
  }
}
