package com.valvifen.paycentre.main.common;

/**
 * Security URLs. Set by ApiUrls.configureEnvironment, from the same server address.
 */
public final class CenConstants {

    public static String URL_SET_PAY_PWD;
    public static String URL_RESET_PAY_PWD;
    public static String URL_SET_PHONE_PAY_PWD;
    public static String URL_SET_GESTURE_PWD;
    public static String URL_SET_SECURITY_QUESTION;
    public static String URL_MODIFY_SECURITY_QUESTION;
    public static String URL_SAFETY_APP_DOWNLOAD;

    private CenConstants() {
    }
}
