package com.rensatra.ics.ui.impl.base;

import android.app.Activity;
import android.view.View;

/**
 * One page of a ViewPager that is not a fragment. The view is built in the constructor, through
 * createView, which by default asks initView; a subclass overrides one of the two. Hosts add
 * rootView (also reachable as view) to the pager and call initData when the page is shown.
 */
public abstract class BasePageView {

    protected Activity activity;
    public View rootView;
    public View view;

    public BasePageView(Activity activity) {
        this.activity = activity;
        // createView runs inside this constructor, before a subclass's own field initialisers, so
        // those fields are still unset there.
        rootView = createView();
        view = rootView;
    }

    public View createView() {
        return initView();
    }

    public View initView() {
        // A subclass that overrides neither method leaves rootView null.
        return null;
    }

    public void initData() {
    }
}
