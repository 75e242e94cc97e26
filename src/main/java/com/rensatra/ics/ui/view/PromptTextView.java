package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Label text shown before an input row; it takes its text and style from the layout.
 */
public class PromptTextView extends TextView {

    public PromptTextView(Context context) {
        super(context);
    }

    /**
     * Inflating from a layout uses this constructor; both constructors only pass through to
     * TextView.
     */
    public PromptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
