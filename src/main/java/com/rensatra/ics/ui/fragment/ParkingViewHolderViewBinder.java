/*
 * Binds the views of one page held by the ViewHolder nested in ParkingFragment1's ViewPageAdapter.
 * It uses the same nine ids, types and field names as ParkingFragmentViewBinder, assigned in a
 * different order. unbind nulls the nine fields and then the holder reference, and it can run only
 * once.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

/**
 * The target is a view holder rather than a fragment, so source is whatever object the adapter
 * passes for one page.
 */
public class ParkingViewHolderViewBinder<T extends ParkingFragment1.ViewPageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ParkingViewHolderViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the page lacks the id or holds another view class. The quoted
    // field name is reported in that exception, and fields set earlier remain set.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_title, "field 'tvTitle'", TextView.class);
    target.tvLicensePlateNumber = finder.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
    target.llLicensePlate = finder.findRequiredViewAsType(source, R.id.ll_license_plate, "field 'llLicensePlate'", LinearLayout.class);
    target.tvTitleRemain = finder.findRequiredViewAsType(source, R.id.tv_title_remain, "field 'tvTitleRemain'", TextView.class);
    target.tvRemainDays = finder.findRequiredViewAsType(source, R.id.tv_fragment_parking_remain_days, "field 'tvRemainDays'", TextView.class);
    target.tvTitleDay = finder.findRequiredViewAsType(source, R.id.tv_title_day, "field 'tvTitleDay'", TextView.class);
    target.llRemainDays = finder.findRequiredViewAsType(source, R.id.ll_remain_days, "field 'llRemainDays'", LinearLayout.class);
    target.btnPay = finder.findRequiredViewAsType(source, R.id.btn_fragment_parking_immediate_payment, "field 'btnPay'", Button.class);
    target.tvPeriodOfValidity = finder.findRequiredViewAsType(source, R.id.tv_period_of_validity, "field 'tvPeriodOfValidity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binder throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field from the constructor is nulled so the holder no longer keeps the page's views
    // reachable.
    target.tvTitle = null;
    target.tvLicensePlateNumber = null;
    target.llLicensePlate = null;
    target.tvTitleRemain = null;
    target.tvRemainDays = null;
    target.tvTitleDay = null;
    target.llRemainDays = null;
    target.btnPay = null;
    target.tvPeriodOfValidity = null;

    // This is cleared last, so the null check rejects later calls.
    this.target = null;
  }
}
