/*
 * Binds the root layout, a text view and a list of the URL selection screen into its activity, and
 * clears them on unbind. Each binding can be unbound once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class UrlSelectActivityBinding<T extends UrlSelectActivity> implements Unbinder {
    protected T target;

    public UrlSelectActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_url_select, "field 'mRoot'", LinearLayout.class);
        target.tvUrl = finder.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
        // A missing view or a mismatched class for any of the three ids raises an error naming the
        // quoted field, so the layout must keep all three in sync with these types.
        target.lvListUrl = finder.findRequiredViewAsType(source, R.id.lv_list_url, "field 'lvListUrl'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRoot = null;
        target.tvUrl = null;
        target.lvListUrl = null;

        this.target = null;
    }
}
