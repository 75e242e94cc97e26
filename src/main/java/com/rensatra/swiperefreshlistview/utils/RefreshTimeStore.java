package com.rensatra.swiperefreshlistview.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the text of the last refresh time, shown in the pull header of SwipeRefreshListView.
 */
public class RefreshTimeStore {

    /**
     * A preferences file of the list's own, apart from the app's default preferences.
     */
    private static final String PREFS_NAME = "swipe_refresh_list_view";
    private static final String KEY_REFRESH_TIME = "refresh_time";

    public static void saveRefreshTime(Context context, String time) {
        // apply() writes to disk in the background, but a read right after still sees the new
        // text.
        prefs(context).edit().putString(KEY_REFRESH_TIME, time).apply();
    }

    /**
     * The saved text, or "" before the first save.
     */
    public static String getRefreshTime(Context context) {
        return prefs(context).getString(KEY_REFRESH_TIME, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
