/*
 * Binds the cell screen's title bar, add-address button and refreshing address list to the target
 * activity, and nulls those three fields when unbind runs once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class MyCellActivityBinding<T extends MyCellActivity> implements Unbinder {
  protected T target;

  public MyCellActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // This button field drops the m prefix its two neighbours use, so btnActivityMyCellAddAddress
    // must match the activity's field name exactly as written.
    target.btnActivityMyCellAddAddress = finder.findRequiredViewAsType(source, R.id.btn_activity_my_cell_add_address, "field 'btnActivityMyCellAddAddress'", Button.class);
    target.mRlvActivityMyCellAddress = finder.findRequiredViewAsType(source, R.id.rlv_activity_my_cell_address, "field 'mRlvActivityMyCellAddress'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.btnActivityMyCellAddAddress = null;
    target.mRlvActivityMyCellAddress = null;

    // Nulling target last means a second unbind hits the null check instead of clearing the fields
    // again.
    this.target = null;
  }
}
