/*
 * Accepts a phone number or password only when the whole string matches its pattern; null gives
 * false rather than an exception.
 */
package com.rensatra.ics.utils.io;

/**
 * 手机号和密码校验
 */
public class PhoneAndPasswordValidator {

    /**
     * Mainland China mobile number: 11 digits starting with 13-19.
     */
    private static final String PHONE_REGEX = "^1[3-9]\\d{9}$";
    /**
     * 6到20位数字和字母组成，但是不能为纯数字或者纯字母
     */
    private static final String PASSWORD_REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";

    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches(PHONE_REGEX);
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * For example "abc123" passes, while "123456" fails on the first lookahead and "abcdef" fails
     * on the second.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches(PASSWORD_REGEX);
    }
}
