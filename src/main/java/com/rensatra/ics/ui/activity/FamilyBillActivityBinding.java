/*
 * Binds four views of the family bill layout to FamilyBillActivity fields by id and clears them
 * again on unbind. Each lookup is required: a missing view, or one of another type, makes
 * findRequiredViewAsType throw, and the quoted field name appears in that error. unbind may run
 * only once; a second call throws IllegalStateException because target is already null.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class FamilyBillActivityBinding<T extends FamilyBillActivity> implements Unbinder {
  protected T target;

  public FamilyBillActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRlvFamilyBill = finder.findRequiredViewAsType(source, R.id.rlv_family_bill, "field 'mRlvFamilyBill'", RefreshListView.class);
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mRlvFamilyBill = null;
    target.ivCommon = null;
    target.tvCommon = null;

    this.target = null;
  }
}
