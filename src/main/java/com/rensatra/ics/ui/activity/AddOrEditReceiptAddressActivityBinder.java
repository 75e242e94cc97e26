/*
 * Binds nine views of an AddOrEditReceiptAddressActivity layout to that activity's fields and
 * clears them on unbind. The constructor fetches each required view from the source through the
 * Finder, including a ToggleButton from an external widget library. unbind resets the same nine
 * fields to null before dropping the target. When a field is added or removed, both lists must
 * change together, or a view reference outlives the binding.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.zcw.togglebutton.ToggleButton;

public class AddOrEditReceiptAddressActivityBinder<T extends AddOrEditReceiptAddressActivity> implements Unbinder {
    protected T target;

    public AddOrEditReceiptAddressActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mSivProvince = finder.findRequiredViewAsType(source, R.id.siv_province, "field 'mSivProvince'", SettingItemView.class);
        target.mBtnReceiptAddress = finder.findRequiredViewAsType(source, R.id.btn_receipt_address, "field 'mBtnReceiptAddress'", Button.class);
        target.tvSetAddressDefault = finder.findRequiredViewAsType(source, R.id.tv_activity_activity_add_address_set_address_default, "field 'tvSetAddressDefault'", TextView.class);
        // The declared class must match the layout's widget: ToggleButton here is
        // com.zcw.togglebutton.ToggleButton, not android.widget.ToggleButton, and a mismatch makes
        // the required lookup fail at bind time.
        target.tbtnAddressDefault = finder.findRequiredViewAsType(source, R.id.tbtn_activity_add_address_set_address_default, "field 'tbtnAddressDefault'", ToggleButton.class);
        target.llSetAddressDefault = finder.findRequiredViewAsType(source, R.id.ll_activity_add_address_set_address_default, "field 'llSetAddressDefault'", LinearLayout.class);
        target.mEkvConsignee = finder.findRequiredViewAsType(source, R.id.ekv_consignee, "field 'mEkvConsignee'", EtKeyValueView.class);
        target.mEkvPhoneNumber = finder.findRequiredViewAsType(source, R.id.ekv_phone_number, "field 'mEkvPhoneNumber'", EtKeyValueView.class);
        target.mEkvDetailAddress = finder.findRequiredViewAsType(source, R.id.ekv_detail_address, "field 'mEkvDetailAddress'", EtKeyValueView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mSivProvince = null;
        target.mBtnReceiptAddress = null;
        target.tvSetAddressDefault = null;
        target.tbtnAddressDefault = null;
        target.llSetAddressDefault = null;
        target.mEkvConsignee = null;
        target.mEkvPhoneNumber = null;
        target.mEkvDetailAddress = null;

        // Clearing the target last makes this binder single-use; a later unbind hits the guard
        // above and throws.
        this.target = null;
    }
}
