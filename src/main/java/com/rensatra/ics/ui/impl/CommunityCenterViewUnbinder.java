/*
 * Binds the list, the empty-state image and the empty-state text of a CommunityCenterView from its
 * layout, and clears them on unbind. These are the same three fields declared with @BindView
 * there, each found with ButterKnife's required lookup.
 */
package com.rensatra.ics.ui.impl;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class CommunityCenterViewUnbinder<T extends CommunityCenterView> implements Unbinder {
    protected T target;

    public CommunityCenterViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.rlvCommunityActivity = finder.findRequiredViewAsType(source, R.id.rlv_community_activity, "field 'rlvCommunityActivity'", RefreshListView.class);
        target.tvLoadError = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'tvLoadError'", ImageView.class);
        target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The reference is cleared on the first unbind, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rlvCommunityActivity = null;
        target.tvLoadError = null;
        target.tvCommon = null;
        this.target = null;
    }
}
