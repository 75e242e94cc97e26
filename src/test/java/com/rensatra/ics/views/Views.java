package com.rensatra.ics.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds the view that shows a text, in a view and its children. */
public final class Views {
    public static View withText(View v, String text) {
        // Matches the whole text, depth first, so the first match in child order wins; null when
        // none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
