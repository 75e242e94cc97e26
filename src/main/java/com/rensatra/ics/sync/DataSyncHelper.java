package com.rensatra.ics.sync;

import android.content.Context;

import com.rensatra.ics.manager.LoadingDialog;

/**
 * The busy dialog shown while a screen loads its data: syncData(context) shows it when loading
 * starts, syncData() hides it when a request ends. BaseActivity calls the same under the names
 * apply and reset.
 */
public class DataSyncHelper {

    /**
     * Called when loading starts; syncData() below is the matching call when a request ends.
     */
    public static void syncData(Context context) {
        LoadingDialog.show(context);
    }

    public static void syncData() {
        LoadingDialog.dismiss();
    }

    /**
     * Same as syncData(context) under the name BaseActivity uses; keep the two in step.
     */
    public static void apply(Context context) {
        syncData(context);
    }

    /**
     * Same as syncData() under the name BaseActivity uses.
     */
    public static void reset() {
        syncData();
    }
}
