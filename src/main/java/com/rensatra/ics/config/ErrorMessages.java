package com.rensatra.ics.config;

/**
 * 本地错误提示：texts shown for a reply code when the server's own message is not used.
 */
public class ErrorMessages {

    /**
     * Any code other than 404, 405 and 500 gets the generic text of the default branch, including
     * 200 and negative codes.
     */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 404:
                return "请求的数据不存在";
            case 405:
                return "请求不被允许";
            case 500:
                return "服务器出错，请稍后再试";
            default:
                return "请求失败";
        }
    }
}
