/*
 * Finds the one list view by id in the source at construction, stores it in the activity's
 * mLvList, and nulls that field again on unbind. A second unbind throws because the target has
 * already been cleared.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class SelectAddressActivityBinding<T extends SelectAddressActivity> implements Unbinder {
    protected T target;

    public SelectAddressActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mLvList = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLvList = null;

        this.target = null;
    }
}
