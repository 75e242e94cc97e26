/*
 * Binds the location icon, address text, payment ListView and location row of a
 * PropertyPayFragment from its layout by id. unbind nulls those four fields and the fragment
 * reference.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class PropertyPayFragmentViewBinder<T extends PropertyPayFragment> implements Unbinder {
  protected T target;

  public PropertyPayFragmentViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvLocation = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLvPay = finder.findRequiredViewAsType(source, R.id.lv_pay, "field 'mLvPay'", ListView.class);
    // mLlLocation is bound last. A missing ll_location therefore throws after the other three
    // fields are already set.
    target.mLlLocation = finder.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLocation = null;
    target.mTvAddress = null;
    target.mLvPay = null;
    target.mLlLocation = null;

    this.target = null;
  }
}
