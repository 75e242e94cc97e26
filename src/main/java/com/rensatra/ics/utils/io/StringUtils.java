package com.rensatra.ics.utils.io;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence text) {
        // A string of spaces is not empty.
        return text == null || text.length() == 0;
    }

    /**
     * Null-safe equals; two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
