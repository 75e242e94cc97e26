package com.rensatra.ics.ui.view.recyclerView.layoutManager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout for a RecyclerView inside a scrolling page: it never scrolls vertically itself, so
 * vertical drags go to the page.
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // This holds whatever orientation is passed in, so vertical drags always go to the
        // enclosing page.
        return false;
    }
}
