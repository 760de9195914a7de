package com.valvifen.qihoopay.plugin.config;

/**
 * The plug-in's version and name, read from the manifest meta-data pay_version and pay_name when
 * the application starts. VERSION is sent as the "version" parameter of every pay request.
 */
public final class AppConstants {
    public static String VERSION;
    public static String appName;
}
