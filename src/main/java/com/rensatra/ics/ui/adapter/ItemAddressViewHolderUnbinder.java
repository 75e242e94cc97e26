/*
 * Binds the single name TextView of an ItemAddressAdapter.ViewHolder through the ButterKnife
 * Finder and nulls it on unbind. A second unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class ItemAddressViewHolderUnbinder<T extends ItemAddressAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ItemAddressViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // This lookup throws if tv_name is missing or is not a TextView.
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvName = null;

        this.target = null;
    }
}
