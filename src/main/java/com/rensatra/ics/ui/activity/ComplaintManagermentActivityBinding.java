/*
 * Binds a complaint management screen's TitleBar, its RefreshListView of content, and one
 * ImageView and TextView pair into the activity. Unbind nulls those four fields.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class ComplaintManagermentActivityBinding<T extends ComplaintManagermentActivity> implements Unbinder {
    protected T target;

    public ComplaintManagermentActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mLvContent = finder.findRequiredViewAsType(source, R.id.lv_activity_complaint_managerment_content, "field 'mLvContent'", RefreshListView.class);
        // ivCommon and tvCommon use the ids iv_common and tv_common, which must resolve to an
        // ImageView and a TextView in the activity's layout or the lookup throws.
        target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
        target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind is single-use; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mLvContent = null;
        target.ivCommon = null;
        target.tvCommon = null;

        this.target = null;
    }
}
