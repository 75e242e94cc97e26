/*
 * Colours the status bar of one activity's window from a colour resource; setStatusBarColor only
 * forwards to setColor.
 */
package com.rensatra.ics.utils.statusbar;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    /**
     * Paints the status bar with a colour resource.
     */
    public static void setColor(Activity activity, int colorResId) {
        // The window paints the status bar colour only while this flag is set, so it is added
        // first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    public static void setStatusBarColor(Activity activity, int colorResId) {
        setColor(activity, colorResId);
    }
}
