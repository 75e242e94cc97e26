/*
 * Binds a commodity detail screen's root layout, TitleBar, LoadingMoreListView and commit Button
 * into the activity. A single unbind call clears them.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.LoadingMoreListView;

public class CommodityDetailActivityBinding<T extends CommodityDetailActivity> implements Unbinder {
    protected T target;

    public CommodityDetailActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The root and the list are looked up by the ids activity_comment_reply and
        // lmlv_reply_comment_list. The layout this activity shows must define views with those ids
        // and types, or binding throws.
        target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_comment_reply, "field 'mRoot'", LinearLayout.class);
        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rlvCommodityList = finder.findRequiredViewAsType(source, R.id.lmlv_reply_comment_list, "field 'rlvCommodityList'", LoadingMoreListView.class);
        target.commitBtn = finder.findRequiredViewAsType(source, R.id.btn_activity_commodity_detail, "field 'commitBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRoot = null;
        target.titleBar = null;
        target.rlvCommodityList = null;
        target.commitBtn = null;

        this.target = null;
    }
}
