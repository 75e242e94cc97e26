/*
 * Binds the message-type screen's root layout and its list into the activity's fields. unbind
 * releases both fields and clears the target, so each instance can be unbound once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

/**
 * 消息类别选择界面的视图绑定
 */
public class SelectorMessageTypeActivityBinding<T extends SelectorMessageTypeActivity> implements Unbinder {
    protected T target;

    public SelectorMessageTypeActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The root is also looked up by id and typed as a LinearLayout, so the layout's top
        // element must carry this id and be of that class, or binding fails here.
        target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_selector_message_type, "field 'mRoot'", LinearLayout.class);
        target.lvType = finder.findRequiredViewAsType(source, R.id.lv_activity_message_type, "field 'lvType'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRoot = null;
        target.lvType = null;

        this.target = null;
    }
}
