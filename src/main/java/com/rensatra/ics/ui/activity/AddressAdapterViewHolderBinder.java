/*
 * Binds the four views of one entry of AddressWaterOderActivity's AddressAdapter to its nested
 * ViewHolder and clears them again. One binder instance serves one holder. unbind nulls the four
 * fields and the target, so calling it twice throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class AddressAdapterViewHolderBinder<T extends AddressWaterOderActivity.AddressAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AddressAdapterViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_receipt_address_name, "field 'tvName'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_receipt_address_phone, "field 'tvPhone'", TextView.class);
    target.tvReceiptAddress = finder.findRequiredViewAsType(source, R.id.tv_receipt_address, "field 'tvReceiptAddress'", TextView.class);
    // The checkbox is bound the same way as the text fields; it must be a CheckBox under this id
    // or binding throws.
    target.cbReceiptAddress = finder.findRequiredViewAsType(source, R.id.cb_receipt_address, "field 'cbReceiptAddress'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPhone = null;
    target.tvReceiptAddress = null;
    target.cbReceiptAddress = null;

    this.target = null;
  }
}
