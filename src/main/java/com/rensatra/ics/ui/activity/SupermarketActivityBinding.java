/*
 * Binds two lists, the root layout and an empty-state container of the supermarket screen into its
 * activity. unbind nulls those four fields and then the target, so construction must come first
 * and unbind works once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class SupermarketActivityBinding<T extends SupermarketActivity> implements Unbinder {
    protected T target;

    public SupermarketActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.lvMainList = finder.findRequiredViewAsType(source, R.id.lv_classify_main_list, "field 'lvMainList'", ListView.class);
        // The second list is bound as RefreshListView, while the first is a plain ListView. The
        // field types must match these classes, or the assignment will not compile.
        target.lvMoreList = finder.findRequiredViewAsType(source, R.id.lv_classify_more_list, "field 'lvMoreList'", RefreshListView.class);
        // The root layout is bound as a LinearLayout by the id of the screen itself, so the
        // layout's top element must carry that id.
        target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_supermarket, "field 'mRoot'", LinearLayout.class);
        // A missing id for this container fails binding even though the code does not show when it
        // is displayed.
        target.rlNoMarket = finder.findRequiredViewAsType(source, R.id.rl_shop_no_market, "field 'rlNoMarket'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvMainList = null;
        target.lvMoreList = null;
        target.mRoot = null;
        target.rlNoMarket = null;

        this.target = null;
    }
}
