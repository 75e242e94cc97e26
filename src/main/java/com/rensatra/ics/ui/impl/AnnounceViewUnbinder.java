/*
 * Fills the view fields of an AnnounceView from its layout when constructed and sets them back to
 * null in unbind, so the page holds no view references after teardown. Each lookup uses
 * ButterKnife's required finder, which throws if the id is absent or the view has the wrong type,
 * so layout mismatches fail at bind time.
 */
package com.rensatra.ics.ui.impl;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class AnnounceViewUnbinder<T extends AnnounceView> implements Unbinder {
    protected T target;

    public AnnounceViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.rlvAnnounceView = finder.findRequiredViewAsType(source, R.id.rlv_announce_view, "field 'rlvAnnounceView'", RefreshListView.class);
        // The field tvLoadError is filled from the iv_common id as an ImageView, matching its
        // declared type in AnnounceView.
        target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
        target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
        target.mRoot = finder.findRequiredViewAsType(source, R.id.mRoot, "field 'mRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The reference is nulled at the end of the first call, so a second unbind reaches this
        // check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rlvAnnounceView = null;
        target.tvLoadError = null;
        target.tvCommon = null;
        target.mRoot = null;
        this.target = null;
    }
}
