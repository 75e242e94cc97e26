/*
 * On creation, stores the application context, a main-thread Handler and the thread id in static
 * fields. It then starts the xUtils and JPush libraries and replaces ServerConfig.baseUrl with a
 * cached base_url when one is stored. The static inForeground flag and messageCount are
 * process-wide state that the push receiver writes and the getters read.
 */
package com.rensatra.ics.ui;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.io.StringUtils;

import org.xutils.x;

public class ICSApplication extends Application {
    public static boolean inForeground;
    /**
     * Counts arrived notifications since process start; nothing in this class resets it.
     */
    public static int messageCount = 0;
    private static Context appContext;
    private static Handler mainHandler;
    private static int mainThreadId;

    public static void setInForeground(boolean inForeground) {
        ICSApplication.inForeground = inForeground;
    }

    public static boolean isInForeground() {
        return ICSApplication.inForeground;
    }

    public static int getMessageCount() {
        return ICSApplication.messageCount;
    }



    /**
     * Null until onCreate runs, so callers cannot rely on it before the Application has been
     * created.
     */
    public static Context getAppContext() {
        return appContext;
    }

    private void initLibraries() {
        x.Ext.init(this);
        x.Ext.setDebug(true);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        appContext = getApplicationContext();
        mainHandler = new Handler();
        mainThreadId = android.os.Process.myTid();

        initLibraries();
        // The server chosen on the server screen (kept 30 days) is used from the start.
        String savedUrl = CacheUtils2.get(this).getAsString("base_url");
        // An empty or missing cache entry leaves ServerConfig.baseUrl at its existing value.
        if (!StringUtils.isEmpty(savedUrl)) {
            ServerConfig.baseUrl = savedUrl;
        }
    }
}
