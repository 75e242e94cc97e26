package com.rensatra.ics.utils.io;

/**
 * Device facts under the names some screens use; see ClientKeyUtils.
 */
public class DeviceUtils {

    public static String getClientKey() {
        return ClientKeyUtils.getClientKey();
    }

    /**
     * Both IP names return the same value as ClientKeyUtils.getIp, null included.
     */
    public static String getIp() {
        return ClientKeyUtils.getIp();
    }

    public static String getIpAddress() {
        return ClientKeyUtils.getIp();
    }
}
