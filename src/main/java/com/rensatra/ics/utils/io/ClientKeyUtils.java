package com.rensatra.ics.utils.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device facts sent with requests (client key, IP address) and the network check.
 */
public class ClientKeyUtils {

    /**
     * The device's Android ID, sent as is.
     */
    public static String getClientKey() {
        // Uses the application context from TextSizeUtils, so callers need no Context of their
        // own.
        return Settings.Secure.getString(TextSizeUtils.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * The first IPv4 address of an interface other than loopback, or null when there is none.
     */
    public static String getIp() {
        try {
            // Interfaces and addresses come in the order the system lists them, so "first" means
            // first in that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | RuntimeException e) {
            // A failure while listing interfaces is only logged and ends in null, the same as
            // having no address.
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager, as with no active network, the answer is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
