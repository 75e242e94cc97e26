/*
 * Keeps user and site values in public static fields, one shared copy per class loader. The
 * strings start null and recognised starts false.
 */
package com.rensatra.ics.domain;

public class UserInfo {
    public static String domain;
    public static String nickName;
    public static boolean recognised;
    public static String siteId;
    public static String siteName;
    public static String token;
    public static String userId;
    public static String userName;
}
