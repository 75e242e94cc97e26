/*
 * Binds the location icon, address text, payment list, location row and empty-state image and text
 * of a PropertyPayView from its layout, and clears all six on unbind. Each lookup uses
 * ButterKnife's required finder, so an absent id or a wrong view type throws at bind time instead
 * of leaving a null field for initData to hit later.
 */
package com.rensatra.ics.ui.impl;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class PropertyPayViewUnbinder<T extends PropertyPayView> implements Unbinder {
    protected T target;

    public PropertyPayViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Lookup order does not matter here; every field is assigned before the constructor
        // returns.
        target.mIvLocation = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
        target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.rlvPay = finder.findRequiredViewAsType(source, R.id.lv_pay, "field 'rlvPay'", ListView.class);
        target.mLlLocation = finder.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
        target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
        target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // The first unbind nulls this.target, so calling unbind again throws instead of
            // silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mIvLocation = null;
        target.mTvAddress = null;
        target.rlvPay = null;
        target.mLlLocation = null;
        target.ivCommon = null;
        target.tvCommon = null;
        this.target = null;
    }
}
