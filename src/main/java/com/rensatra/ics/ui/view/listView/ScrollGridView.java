package com.rensatra.ics.ui.view.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid placed inside a scrolling parent: it measures to the height of all its rows and leaves
 * scrolling to the parent.
 */
public class ScrollGridView extends GridView {

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the grid measure every row. The >> 2 keeps the size clear
        // of the two top bits, where a MeasureSpec stores its mode.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
