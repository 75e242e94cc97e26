/*
 * Binds a content detail screen's TitleBar, root LinearLayout, LoadingMoreListView of evaluations
 * and an InputManager view into the activity. One unbind call clears them.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.InputManager;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.LoadingMoreListView;

public class ContentDetailActivityBinding<T extends ContentDetailActivity> implements Unbinder {
    protected T target;

    public ContentDetailActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_content_detail, "field 'mRoot'", LinearLayout.class);
        target.lmlvEvaluate = finder.findRequiredViewAsType(source, R.id.lmlv_content_detail_evaluate, "field 'lmlvEvaluate'", LoadingMoreListView.class);
        // The id im_input must map to an InputManager or a subclass of it; otherwise the lookup
        // throws with the quoted field name.
        target.mImInput = finder.findRequiredViewAsType(source, R.id.im_input, "field 'mImInput'", InputManager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind is single-use: after it runs, target is null and any further call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.mRoot = null;
        target.lmlvEvaluate = null;
        target.mImInput = null;

        this.target = null;
    }
}
