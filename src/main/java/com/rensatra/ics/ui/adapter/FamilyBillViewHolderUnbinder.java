/*
 * Binds the seven view fields of a FamilyBillAdapter.ViewHolder to views found by id through the
 * ButterKnife Finder, and nulls them again on unbind. The views show a month, a week, a day, a
 * type icon, a price and a fee, plus the enclosing info layout. Each lookup is required, so a
 * missing id or a wrong view class makes construction throw. Unbinding twice throws
 * IllegalStateException.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class FamilyBillViewHolderUnbinder<T extends FamilyBillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FamilyBillViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvMonth = finder.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvWeek = finder.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvDay = finder.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mIvType = finder.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvFee = finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
    // The field relativeLayout is bound to the id ll_family_bill_info, and the view with that id
    // must be a RelativeLayout.
    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.ll_family_bill_info, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvMonth = null;
    target.mTvWeek = null;
    target.mTvDay = null;
    target.mIvType = null;
    target.mTvPrice = null;
    target.mTvFee = null;
    target.relativeLayout = null;

    this.target = null;
  }
}
