/*
 * Wires the views of an AddOrDeleteFamilyActivity layout into that activity's fields and later
 * clears them. The constructor looks up each view by resource id in the given source through
 * Butter Knife's Finder and assigns it to the matching field, so it can only run once that layout
 * exists. unbind sets each of those fields back to null and drops the held target, so a binder can
 * be unbound once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

public class AddOrDeleteFamilyActivityBinder<T extends AddOrDeleteFamilyActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null once unbind has run, which is how a second
     * unbind is detected.
     */
    protected T target;

    public AddOrDeleteFamilyActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Every lookup is required: if an id is missing from source or the view is not the stated
        // class, the Finder throws and names the field from the quoted string. A layout change
        // must therefore keep these ids and classes in step with the fields.
        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mSivFamily = finder.findRequiredViewAsType(source, R.id.siv_family, "field 'mSivFamily'", SettingItemView.class);
        target.mSivHostCity = finder.findRequiredViewAsType(source, R.id.siv_host_city, "field 'mSivHostCity'", SettingItemView.class);
        target.mBtnSave = finder.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
        target.mSivDetailAddress = finder.findRequiredViewAsType(source, R.id.siv_detail_address, "field 'mSivDetailAddress'", SettingItemView.class);
        target.mSivCellName = finder.findRequiredViewAsType(source, R.id.siv_cell_name, "field 'mSivCellName'", SettingItemView.class);
        target.ekvBanBuild = finder.findRequiredViewAsType(source, R.id.ekv_ban_build, "field 'ekvBanBuild'", EtKeyValueView.class);
        target.ekvBanUnit = finder.findRequiredViewAsType(source, R.id.ekv_ban_unit, "field 'ekvBanUnit'", EtKeyValueView.class);
        target.ekvDoorNumber = finder.findRequiredViewAsType(source, R.id.ekv_door_number, "field 'ekvDoorNumber'", EtKeyValueView.class);
        target.llCellInfo = finder.findRequiredViewAsType(source, R.id.ll_cell_info, "field 'llCellInfo'", LinearLayout.class);
        target.etFamilyNickName = finder.findRequiredViewAsType(source, R.id.et_add_family_nickName, "field 'etFamilyNickName'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mSivFamily = null;
        target.mSivHostCity = null;
        target.mBtnSave = null;
        target.mSivDetailAddress = null;
        target.mSivCellName = null;
        target.ekvBanBuild = null;
        target.ekvBanUnit = null;
        target.ekvDoorNumber = null;
        target.llCellInfo = null;
        target.etFamilyNickName = null;

        // Dropping the target last means the guard at the top of unbind rejects any later call.
        this.target = null;
    }
}
