/*
 * Binds a head image, name, community, time, title layout and content view of a
 * LiveCommentAdapter.ViewHolder from a source by id, and clears them on unbind. Each lookup is
 * typed and required, so a missing id or a mismatched class fails at construction. After unbind
 * nulls every field and its target, calling it again throws IllegalStateException.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class LiveCommentViewHolderUnbinder<T extends LiveCommentAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public LiveCommentViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCommunity = finder.findRequiredViewAsType(source, R.id.tv_community, "field 'mTvCommunity'", TextView.class);
        target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // The title row must be a RelativeLayout in the item layout.
        target.mRlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The fields are cleared in the same order they were bound.
        target.mIvHead = null;
        target.mTvName = null;
        target.mTvCommunity = null;
        target.mTvTime = null;
        target.mRlTitle = null;
        target.mTvContent = null;

        this.target = null;
    }
}
