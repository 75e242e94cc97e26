/*
 * Attaches the seven views of one repair-record row to a RepairAdapter.ViewHolder: the date and
 * process state with their container, the fault zone and remarks KeyValueViews, the delete button
 * and the modify container. Each lookup through the Finder fails with the quoted field name if the
 * id is missing or has another type. unbind nulls them all and refuses a second call.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;

public class RepairViewBinder<T extends RepairAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RepairViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvProcessState = finder.findRequiredViewAsType(source, R.id.tv_process_state, "field 'mTvProcessState'", TextView.class);
    target.mLlDateState = finder.findRequiredViewAsType(source, R.id.ll_date_state, "field 'mLlDateState'", LinearLayout.class);
    target.mKvFaultZone = finder.findRequiredViewAsType(source, R.id.kv_fault_zone, "field 'mKvFaultZone'", KeyValueView.class);
    target.mKvRemarks = finder.findRequiredViewAsType(source, R.id.kv_remarks, "field 'mKvRemarks'", KeyValueView.class);
    target.mBtnDelete = finder.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    target.mLlModify = finder.findRequiredViewAsType(source, R.id.ll_modify, "field 'mLlModify'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so a repeated call is reported instead of
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDate = null;
    target.mTvProcessState = null;
    target.mLlDateState = null;
    target.mKvFaultZone = null;
    target.mKvRemarks = null;
    target.mBtnDelete = null;
    target.mLlModify = null;

    this.target = null;
  }
}
