/*
 * Fills the delivery-address activity's three view fields from the given source at construction.
 * On unbind it sets them back to null and drops its own reference, so the binder no longer points
 * at the activity or its views.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;

/**
 * Binds the delivery-address list screen's title bar, list and add button; unbind nulls them again.
 */
public class MyReceiptAddressActivity_ViewBinding<T extends MyReceiptAddressActivity> implements Unbinder {
  protected T target;

  public MyReceiptAddressActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRlvReceipt = finder.findRequiredViewAsType(source, R.id.rlv_receipt, "field 'mRlvReceipt'", RefreshListView.class);
    target.mBtnActivityMyReceiptAddressAddAddress = finder.findRequiredViewAsType(source, R.id.btn_activity_my_receipt_address_add_address, "field 'mBtnActivityMyReceiptAddressAddAddress'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target here means unbind already ran, so a repeated unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mRlvReceipt = null;
    target.mBtnActivityMyReceiptAddressAddAddress = null;

    this.target = null;
  }
}
