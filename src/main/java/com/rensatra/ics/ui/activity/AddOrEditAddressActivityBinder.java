/*
 * Binds ten views of an AddOrEditAddressActivity layout to that activity's fields and releases
 * them again. The constructor resolves each required view by resource id from the source via the
 * Finder. unbind nulls the same ten fields and then the target reference, so the activity keeps no
 * view references after teardown.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

public class AddOrEditAddressActivityBinder<T extends AddOrEditAddressActivity> implements Unbinder {
    protected T target;

    public AddOrEditAddressActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // The ids title_bar, siv_cell_name, ekv_ban_build, ekv_ban_unit, ekv_door_number and
        // ll_cell_info are also looked up by AddOrDeleteFamilyActivityBinder, so renaming one of
        // them means updating both binders.
        target.mBtnAddAddress = finder.findRequiredViewAsType(source, R.id.btn_activity_add_or_edit_add_address, "field 'mBtnAddAddress'", Button.class);
        target.mSivRegion = finder.findRequiredViewAsType(source, R.id.siv_region, "field 'mSivRegion'", SettingItemView.class);
        target.mSivCellName = finder.findRequiredViewAsType(source, R.id.siv_cell_name, "field 'mSivCellName'", SettingItemView.class);
        target.mEkvBanUnit = finder.findRequiredViewAsType(source, R.id.ekv_ban_unit, "field 'mEkvBanUnit'", EtKeyValueView.class);
        target.mEkvDoorNumber = finder.findRequiredViewAsType(source, R.id.ekv_door_number, "field 'mEkvDoorNumber'", EtKeyValueView.class);
        target.mEkvHouseholder = finder.findRequiredViewAsType(source, R.id.ekv_householder, "field 'mEkvHouseholder'", EtKeyValueView.class);
        target.mEkvContactNumber = finder.findRequiredViewAsType(source, R.id.ekv_contact_number, "field 'mEkvContactNumber'", EtKeyValueView.class);
        target.ekvBanBuild = finder.findRequiredViewAsType(source, R.id.ekv_ban_build, "field 'ekvBanBuild'", EtKeyValueView.class);
        target.llCellInfo = finder.findRequiredViewAsType(source, R.id.ll_cell_info, "field 'llCellInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: the target is nulled at the end, so a repeated call
        // throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mBtnAddAddress = null;
        target.mSivRegion = null;
        target.mSivCellName = null;
        target.mEkvBanUnit = null;
        target.mEkvDoorNumber = null;
        target.mEkvHouseholder = null;
        target.mEkvContactNumber = null;
        target.ekvBanBuild = null;
        target.llCellInfo = null;

        this.target = null;
    }
}
