/*
 * Binds the list, the empty-state image and the empty-state text of a CollectionView from its
 * layout, and clears them on unbind. The binding is one-shot: after unbind the target reference is
 * gone and any later unbind throws.
 */
package com.rensatra.ics.ui.impl;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class CollectionViewUnbinder<T extends CollectionView> implements Unbinder {
    protected T target;

    public CollectionViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.rlvCollection = finder.findRequiredViewAsType(source, R.id.rlv_collection, "field 'rlvCollection'", RefreshListView.class);
        target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
        target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind, since this.target is set to null on the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rlvCollection = null;
        target.tvLoadError = null;
        target.tvCommon = null;
        this.target = null;
    }
}
