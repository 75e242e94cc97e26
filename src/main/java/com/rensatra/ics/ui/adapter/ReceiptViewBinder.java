/*
 * Connects the views of one address row to a ReceiptAdapter.ViewHolder: consignee, phone and
 * address KeyValueViews, the default-address marker, the edit and delete controls with their
 * containers, and a bottom view. The constructor resolves each id in source through the Finder and
 * fails with the quoted field name if a view is absent. unbind may be called only once and clears
 * every field it set before dropping the target.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;

public class ReceiptViewBinder<T extends ReceiptAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ReceiptViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mKvConsignee = finder.findRequiredViewAsType(source, R.id.kv_consignee, "field 'mKvConsignee'", KeyValueView.class);
    target.mKvPhoneNumber = finder.findRequiredViewAsType(source, R.id.kv_phone_number, "field 'mKvPhoneNumber'", KeyValueView.class);
    target.mKvReceiptAddress = finder.findRequiredViewAsType(source, R.id.kv_receipt_address, "field 'mKvReceiptAddress'", KeyValueView.class);
    target.mIvDefaultReceiptAddress = finder.findRequiredViewAsType(source, R.id.iv_default_receipt_address, "field 'mIvDefaultReceiptAddress'", ImageView.class);
    target.mLLDefaultReceiptAddress = finder.findRequiredViewAsType(source, R.id.ll_default_receipt_address, "field 'mLLDefaultReceiptAddress'", LinearLayout.class);
    target.mTvDefaultReceiptAddress = finder.findRequiredViewAsType(source, R.id.tv_default_receipt_address, "field 'mTvDefaultReceiptAddress'", TextView.class);
    target.mIvEdit = finder.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mTvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mLlEdit = finder.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    target.mIvDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mLlDelete = finder.findRequiredViewAsType(source, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    target.mLlEditDelete = finder.findRequiredViewAsType(source, R.id.ll_edit_delete, "field 'mLlEditDelete'", LinearLayout.class);
    // Looked up with findRequiredView and no expected type, so any view class is accepted for
    // v_bottom.
    target.mVBottom = finder.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second call: after the first, target is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mKvConsignee = null;
    target.mKvPhoneNumber = null;
    target.mKvReceiptAddress = null;
    target.mIvDefaultReceiptAddress = null;
    target.mLLDefaultReceiptAddress = null;
    target.mTvDefaultReceiptAddress = null;
    target.mIvEdit = null;
    target.mTvEdit = null;
    target.mLlEdit = null;
    target.mIvDelete = null;
    target.mTvDelete = null;
    target.mLlDelete = null;
    target.mLlEditDelete = null;
    target.mVBottom = null;

    // Dropping the target last lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
