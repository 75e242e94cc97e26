/*
 * Fills nine view fields of a ParkingFragment from its layout and clears them again on unbind. The
 * constructor assigns target, then resolves each id through the Finder and casts it to the field's
 * type. unbind checks that it has not already run, nulls the nine fields, and then nulls target.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class ParkingFragmentViewBinder<T extends ParkingFragment> implements Unbinder {
  protected T target;

  public ParkingFragmentViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup here is required. A missing id or a view of the wrong class throws, and the
    // quoted field name appears in the message. Fields bound before the failing one keep their
    // values.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_title, "field 'tvTitle'", TextView.class);
    target.tvLicensePlateNumber = finder.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
    target.tvRemainDays = finder.findRequiredViewAsType(source, R.id.tv_fragment_parking_remain_days, "field 'tvRemainDays'", TextView.class);
    target.llRemainDays = finder.findRequiredViewAsType(source, R.id.ll_remain_days, "field 'llRemainDays'", LinearLayout.class);
    target.tvTitleRemain = finder.findRequiredViewAsType(source, R.id.tv_title_remain, "field 'tvTitleRemain'", TextView.class);
    target.tvTitleDay = finder.findRequiredViewAsType(source, R.id.tv_title_day, "field 'tvTitleDay'", TextView.class);
    target.tvPeriodOfValidity = finder.findRequiredViewAsType(source, R.id.tv_period_of_validity, "field 'tvPeriodOfValidity'", TextView.class);
    target.llLicensePlate = finder.findRequiredViewAsType(source, R.id.ll_license_plate, "field 'llLicensePlate'", LinearLayout.class);
    target.btnPay = finder.findRequiredViewAsType(source, R.id.btn_fragment_parking_immediate_payment, "field 'btnPay'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first pass leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These are the nine fields assigned in the constructor. Releasing them lets the layout's
    // views be collected while the fragment survives.
    target.tvTitle = null;
    target.tvLicensePlateNumber = null;
    target.tvRemainDays = null;
    target.llRemainDays = null;
    target.tvTitleRemain = null;
    target.tvTitleDay = null;
    target.tvPeriodOfValidity = null;
    target.llLicensePlate = null;
    target.btnPay = null;

    // This is cleared after the fields, so any later unbind hits the check above.
    this.target = null;
  }
}
