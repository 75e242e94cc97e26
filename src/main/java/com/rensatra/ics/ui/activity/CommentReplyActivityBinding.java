/*
 * Puts a comment reply screen's root LinearLayout and LoadingMoreListView into the activity's
 * fields through a Butter Knife Finder. Unbind nulls them and its own target, so it may run only
 * once, after the constructor.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.LoadingMoreListView;

public class CommentReplyActivityBinding<T extends CommentReplyActivity> implements Unbinder {
    protected T target;

    public CommentReplyActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_comment_reply, "field 'mRoot'", LinearLayout.class);
        target.lmlvReplyCommentList = finder.findRequiredViewAsType(source, R.id.lmlv_reply_comment_list, "field 'lmlvReplyCommentList'", LoadingMoreListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here, before any activity field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRoot = null;
        target.lmlvReplyCommentList = null;

        this.target = null;
    }
}
