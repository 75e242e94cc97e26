/*
 * Binds a detail address screen's TitleBar and its container LinearLayout into the activity's
 * fields. Unbind nulls both fields and its own target, so it may run only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;

public class DetailAddressActivityBinding<T extends DetailAddressActivity> implements Unbinder {
    protected T target;

    public DetailAddressActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mLlContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mLlContainer = null;

        this.target = null;
    }
}
