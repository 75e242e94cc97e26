/*
 * Binds the exercise center screen into its activity: a TitleBar, the root LinearLayout, a
 * SlidingTabLayout tab strip and a support-library ViewPager. Unbind nulls those four fields and
 * may run only once.
 */
package com.rensatra.ics.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

public class ExerciseCenterActivityBinding<T extends ExerciseCenterActivity> implements Unbinder {
    protected T target;

    public ExerciseCenterActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.llRoot = finder.findRequiredViewAsType(source, R.id.exercise_community_center, "field 'llRoot'", LinearLayout.class);
        // This binding only finds the tab strip and the pager; it does not connect them to each
        // other.
        target.stlTab = finder.findRequiredViewAsType(source, R.id.stl_exercise_community_center_tab, "field 'stlTab'", SlidingTabLayout.class);
        target.vpCenter = finder.findRequiredViewAsType(source, R.id.vp_exercise_community_center, "field 'vpCenter'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws here, leaving the activity's fields as they
        // are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.llRoot = null;
        target.stlTab = null;
        target.vpCenter = null;

        this.target = null;
    }
}
