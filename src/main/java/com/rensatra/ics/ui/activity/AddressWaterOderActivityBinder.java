/*
 * Binds the submit button, the address ListView and a LinearLayout of AddressWaterOderActivity to
 * its fields. unbind nulls all three and the target, and it throws if the bindings were already
 * cleared.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class AddressWaterOderActivityBinder<T extends AddressWaterOderActivity> implements Unbinder {
  protected T target;

  public AddressWaterOderActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.lvAddress = finder.findRequiredViewAsType(source, R.id.lv_activity_order_address, "field 'lvAddress'", ListView.class);
    // mRoot is looked up by the id activity_address_water_oder, which must belong to a
    // LinearLayout reachable from source, or the required lookup throws.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_address_water_oder, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmit = null;
    target.lvAddress = null;
    target.mRoot = null;

    this.target = null;
  }
}
