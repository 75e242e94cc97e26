/*
 * Shows app-wide alert dialogs and remembers the latest one and the context it was shown on, so
 * other code can check or dismiss it. showOfflineAlert builds a forced-logout dialog whose buttons
 * clear the session and finish every activity in ActivityStack. showNoRecognisedAlert offers a
 * jump to MyCellActivity. Both record shownAlert and shownOn before showing, and both silently
 * swallow any exception raised while building or showing.
 */
package com.rensatra.ics.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.SessionPrefs;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

public class AlertHelper {
    /**
     * Only the latest alert is referenced. Showing a new one replaces the reference without
     * dismissing the earlier dialog.
     */
    private static AlertView shownAlert;
    /** The screen that showed the alert: only its end dismisses it. */
    private static Context shownOn;

    public static void showOfflineAlert(final Context context) {
        try {
            shownAlert = new AlertView("已下线","您的账号已在其他终端登录,请重新登录","退出程序",new String[]{"重新登录"},null,context,AlertView.Style.Alert,new OnAlertItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position){
                        // Position -1 clears the stored session and finishes all tracked
                        // activities without opening another screen.
                        case -1:
                            SessionPrefs.clearAll(context);
                            ActivityStack.getInstance().finishAll();
                            break;
                        case 0:
                            //跳转页面
                            Activity currentActivity = ActivityStack.getInstance().peek();
                            currentActivity.startActivity(new Intent(currentActivity,LoginActivity.class));
                            SessionPrefs.clearAll(context);
                            ActivityStack.getInstance().finishAll();
                            break;
                    }
                }
            }).setCancelable(false).setOutsideCancelable(false);
            shownOn = context;
            shownAlert.show();
        } catch (Exception e){

        }

    }

    public static boolean isAlertShowing() {
        return shownAlert != null && shownAlert.isShowing();
    }

    public static boolean isAlertShowing(Context context) {
        // Compares by identity, so this is true only for the exact context passed to the show
        // method, even if an alert from another screen is showing.
        return isAlertShowing() && shownOn == context;
    }

    /**
     * shownAlert and shownOn stay set, so later checks rely on the dialog's own isShowing.
     */
    public static void dismissAlert() {
        if (shownAlert != null) {
            shownAlert.dismiss();
        }
    }

    public static void showNoRecognisedAlert(final Context context) {
        try{
            final AlertView alertView = new AlertView(context.getString(R.string.remind), TextSizeUtils.getString(R.string.toast_no_recognised), TextSizeUtils.getString(R.string.next_time), new String[]{TextSizeUtils.getString(R.string.now)}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        ActivityNavigator.startActivity(context, MyCellActivity.class);
                    }
                }
            });

            shownAlert = alertView;
            shownOn = context;
            // Unlike the offline alert, this one is cancelable, and its dismiss listener does
            // nothing.
            alertView.setCancelable(true).setOnDismissListener(new OnAlertDismissListener() {
                @Override
                public void onDismiss(Object o) {

                }
            }).show();

        }catch (Exception e){

        }

    }

}
