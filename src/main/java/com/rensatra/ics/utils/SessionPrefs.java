/*
 * Keeps the signed-in session in preferences through PrefUtils: login flag, account name, a
 * password hash, site details, user id, token, nickname and two on/off flags. Each setter writes
 * one key, and each getter casts the stored value back, passing an empty string or false as the
 * default. Passwords are not stored as typed: saveCredentials and checkPassword both go through
 * one PBKDF2 routine salted with the username, so the two must keep the same parameters. clearAll
 * removes these keys together with two further keys that no setter here writes.
 */
package com.rensatra.ics.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 设计：存入Preferences数据的方法，
 */
public class SessionPrefs {

    /**
     * The username is written first and unconditionally, but the stored hash is salted with the
     * username given when the password was saved, so a new name saved with a null password makes
     * checkPassword fail until a password is saved again.
     */
    public static void saveCredentials(Context context, String username, String password) {
        PrefUtils.put(context, "username", username);
        // Only a salted hash of the password is kept; null keeps the one already stored.
        if (password != null) {
            PrefUtils.put(context, "password", hashPassword(username, password));
        }
    }

    /**
     * Rehashes the candidate with the currently stored username as salt and compares Base64
     * strings, so no plain password is ever read back; a null candidate fails in toCharArray
     * before any comparison.
     */
    public static boolean checkPassword(Context context, String password) {
        return hashPassword(getUsername(context), password).equals(getPassword(context));
    }

    private static String hashPassword(String username, String password) {
        try {
            // The salt is the UTF-8 bytes of "ics:" plus the username, for example "ics:bob"; a
            // null username gives "ics:null" through string concatenation. 10000 iterations with a
            // 256-bit length yield 32 bytes.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(),
                    ("ics:" + username).getBytes(StandardCharsets.UTF_8), 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // NO_WRAP keeps the 32 bytes as a single 44-character line, so the stored value
            // compares exactly with a freshly computed one.
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception so callers need no try block; it only arises if the
            // platform lacks the algorithm.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The three values are stored as separate keys and read back one by one through their own
     * getters.
     */
    public static void saveSite(Context context, String siteId, String siteName, String domain) {
        PrefUtils.put(context, "siteId", siteId);
        PrefUtils.put(context, "siteName", siteName);
        PrefUtils.put(context, "domain", domain);
    }

    public static void setLoginState(Context context, boolean isLogin) {
        PrefUtils.put(context, "loginState", isLogin);
    }

    public static void setUserId(Context context, String userId) {
        PrefUtils.put(context, "userId", userId);
    }

    public static void setToken(Context context, String token) {
        PrefUtils.put(context, "token", token);
    }

    public static void setNickName(Context context, String nickName) {
        PrefUtils.put(context, "nickName", nickName);
    }

    public static void setRecognised(Context context, boolean isRecognised) {
        PrefUtils.put(context, "recognised", isRecognised);
    }

    public static void setOpen(Context context, boolean isOpen) {
        PrefUtils.put(context, "isOpen", isOpen);
    }
    public static String getUsername(Context context) {
        return (String) PrefUtils.get(context, "username", "");
    }

    public static String getPassword(Context context) {
        return (String) PrefUtils.get(context, "password", "");
    }

    public static boolean getLoginState(Context context) {
        return (boolean) PrefUtils.get(context, "loginState", false);
    }

    public static boolean isOpen(Context context) {
        return (boolean) PrefUtils.get(context, "isOpen", false);
    }

    public static String getSiteId(Context context) {
        return (String) PrefUtils.get(context, "siteId", "");
    }

    public static String getSiteName(Context context) {
        return (String) PrefUtils.get(context, "siteName", "");
    }

    public static String getDomain(Context context) {
        return (String) PrefUtils.get(context, "domain", "");
    }

    /**
     * Returns the boxed type, unlike the other boolean getters, so the cast result is handed back
     * without unboxing.
     */
    public static Boolean getRecognised(Context context){
        return (Boolean)PrefUtils.get(context,"recognised",false);
    }

    public static String getUserId(Context context) {
        return (String)PrefUtils.get(context,"userId","");
    }

    public static String getToken(Context context) {
        return (String)PrefUtils.get(context,"token","");
    }

    public static String getNickName(Context context) {
        return (String)PrefUtils.get(context,"nickName","");
    }
    public static void clearUsername(Context context) {
        PrefUtils.remove(context, "username");
    }

    public static void clearPassword(Context context) {
        PrefUtils.remove(context, "password");
    }

    public static void clearLoginState(Context context) {
        PrefUtils.remove(context, "loginState");
    }

    public static void clearOpen(Context context) {
        PrefUtils.remove(context, "isOpen");
    }

    public static void clearSiteId(Context context) {
        PrefUtils.remove(context, "siteId");
    }

    public static void clearSiteName(Context context) {
        PrefUtils.remove(context, "siteName");
    }

    public static void clearDomain(Context context) {
        PrefUtils.remove(context, "domain");
    }

    public static void clearRecognised(Context context) {
        PrefUtils.remove(context, "recognised");
    }

    public static void clearUserId(Context context) {
        PrefUtils.remove(context, "userId");
    }

    public static void clearToken(Context context) {
        PrefUtils.remove(context, "token");
    }

    public static void clearCarousel(Context context) {
        PrefUtils.remove(context, "carouse");
    }

    public static void clearOperateItems(Context context){
        PrefUtils.remove(context,"operateItems");
    }
    /**
     * Each call removes one independent key, so the order does not matter; this covers every key
     * set in this class plus the carousel and operate-items keys.
     */
    public static void clearAll(Context context) {
        clearLoginState(context);
        clearPassword(context);
        clearSiteId(context);
        clearUsername(context);
        clearSiteName(context);
        clearUserId(context);
        clearToken(context);
        clearNickName(context);
        clearCarousel(context);
        clearOperateItems(context);
        clearDomain(context);
        clearRecognised(context);
        clearOpen(context);
    }

    public static void clearNickName(Context context) {
        PrefUtils.remove(context,"nickName");
    }
}
