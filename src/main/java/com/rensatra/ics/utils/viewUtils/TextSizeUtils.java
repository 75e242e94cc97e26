package com.rensatra.ics.utils.viewUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.rensatra.ics.ui.ICSApplication;

/**
 * Reads resources through the application context, for code that has no Context of its own.
 * Text sizes are integer resources in design pixels (see DimenUtils).
 */
public class TextSizeUtils {

    public static Context getContext() {
        return ICSApplication.getAppContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getInteger(int resId) {
        return getContext().getResources().getInteger(resId);
    }

    public static int getTextSize(int resId) {
        // The value is an integer resource in design pixels, not a dimension; DimenUtils turns it
        // into pixels.
        return getInteger(resId);
    }

    public static int getSize(int resId) {
        return getInteger(resId);
    }

    public static int sizeOf(int resId) {
        return getInteger(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * Inflates without a parent, so the root's layout params come from the view it is added to.
     */
    public static View inflate(int layoutId) {
        // Inflating with the application context applies the app's theme, not an activity's.
        return View.inflate(getContext(), layoutId, null);
    }

    public static View inflateLayout(int layoutId) {
        return inflate(layoutId);
    }
}
