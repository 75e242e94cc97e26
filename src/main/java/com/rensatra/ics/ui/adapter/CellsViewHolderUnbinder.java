/*
 * Connects a CellsAdapter.ViewHolder to the views of one list item and releases them later. The
 * constructor resolves fourteen required views by id through the ButterKnife Finder, casting each
 * to the field's type and assigning it directly on the holder. unbind reverses this by setting the
 * same fields to null and then clearing its target reference. The Unbinder can therefore be used
 * once: construction binds, a single unbind releases, and any further unbind throws.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;

public class CellsViewHolderUnbinder<T extends CellsAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder whose fields are filled; it is set to null by unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    public CellsViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // The lookups run in a fixed order, so when several ids are missing, the exception names
        // the first missing one in this order.
        target.mIvItemCellsLeftTop = finder.findRequiredViewAsType(source, R.id.iv_item_cells_left_top, "field 'mIvItemCellsLeftTop'", ImageView.class);
        target.mTvItemCellsName = finder.findRequiredViewAsType(source, R.id.tv_item_cells_name, "field 'mTvItemCellsName'", TextView.class);
        target.mTvItemCellsPhonenumber = finder.findRequiredViewAsType(source, R.id.tv_item_cells_phonenumber, "field 'mTvItemCellsPhonenumber'", TextView.class);
        // The header area must be a RelativeLayout in the item layout, while the edit and delete
        // containers below must be LinearLayouts, or the typed lookup throws.
        target.mRlItemCellsHead = finder.findRequiredViewAsType(source, R.id.rl_item_cells_head, "field 'mRlItemCellsHead'", RelativeLayout.class);
        target.mLlItemCellsProvinceAddress = finder.findRequiredViewAsType(source, R.id.ll_item_cells_province_address, "field 'mLlItemCellsProvinceAddress'", LinearLayout.class);
        target.mIvItemCellsEdit = finder.findRequiredViewAsType(source, R.id.iv_item_cells_edit, "field 'mIvItemCellsEdit'", ImageView.class);
        target.mTvItemCellsEdit = finder.findRequiredViewAsType(source, R.id.tv_item_cells_edit, "field 'mTvItemCellsEdit'", TextView.class);
        target.mLlItemCellsEdit = finder.findRequiredViewAsType(source, R.id.ll_item_cells_edit, "field 'mLlItemCellsEdit'", LinearLayout.class);
        target.mIvItemCellsDelete = finder.findRequiredViewAsType(source, R.id.iv_item_cells_delete, "field 'mIvItemCellsDelete'", ImageView.class);
        target.mTvItemCellsDelete = finder.findRequiredViewAsType(source, R.id.tv_item_cells_delete, "field 'mTvItemCellsDelete'", TextView.class);
        target.mLlItemCellsDelete = finder.findRequiredViewAsType(source, R.id.ll_item_cells_delete, "field 'mLlItemCellsDelete'", LinearLayout.class);
        target.mLlItemCellsEditDelete = finder.findRequiredViewAsType(source, R.id.ll_item_cells_edit_delete, "field 'mLlItemCellsEditDelete'", LinearLayout.class);
        // The province and address rows are the project's KeyValueView, so the layout must use
        // that class for these ids.
        target.mKvProvince = finder.findRequiredViewAsType(source, R.id.kv_province, "field 'mKvProvince'", KeyValueView.class);
        target.mKvAddress = finder.findRequiredViewAsType(source, R.id.kv_address, "field 'mKvAddress'", KeyValueView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The holder is read into a local first, so the check and the clearing act on the same
        // reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mIvItemCellsLeftTop = null;
        target.mTvItemCellsName = null;
        target.mTvItemCellsPhonenumber = null;
        target.mRlItemCellsHead = null;
        target.mLlItemCellsProvinceAddress = null;
        target.mIvItemCellsEdit = null;
        target.mTvItemCellsEdit = null;
        target.mLlItemCellsEdit = null;
        target.mIvItemCellsDelete = null;
        target.mTvItemCellsDelete = null;
        target.mLlItemCellsDelete = null;
        target.mLlItemCellsEditDelete = null;
        target.mKvProvince = null;
        target.mKvAddress = null;

        // Clearing the target last is what makes a second unbind reach the exception above.
        this.target = null;
    }
}
