package com.valvifen.qihoopay.plugin.config;

import android.content.Context;

import com.zentero.framework.util.AppUtils;

/**
 * Endpoint paths that become absolute URLs once initBaseUrl runs.
 */
public final class PayUrls {
    private static String baseUrl;

    /**
     * These hold relative paths until initBaseUrl is called.
     */
    public static String getOrderPath = "/securePay/getOrder/v/2";
    public static String payOrderPath = "/securePay/payOrder";
    public static String prepayOrderPath = "/securePay/prepayOrder";
    public static String confirmPayOrderPath = "/securePay/confirmPayOrder";
    public static String initQidPaypwdPath = "/securePay/initQidPaypwd";
    public static String sendSmsCodePath = "/securePay/sendSMSCode";
    public static String setSecureParasPath = "/securePay/setSecureParas";
    public static String unBindCardPath = "/securePay/unBindCard";
    public static String tranQryPath = "/securePay/tranQry";
    public static String mmpayReturnPath = "/securePay/mmpayReturn";
    public static String getQidBalancePath = "/securePay/getQidBalance";
    public static String checkAccNoPath = "/securePay/checkAccNo";
    public static String getTransPath = "/securePay/getTrans";
    public static String apkCoreCheckPath = "/app/apkCoreCheck";
    /** The Q-coin top-up web page. */
    public static String aliServicePath = "/aliservice/index";

    /**
     * Call this before any request is built. Calling it again (a new application in the same
     * process) swaps the old base for the current setting.
     */
    public static void initBaseUrl(Context context) {//依据server_url配置，拼接url
        int old = baseUrl == null ? 0 : baseUrl.length();
        // The system property paycentre.server, if set, overrides the meta-data server_url.
        baseUrl = System.getProperty("paycentre.server", AppUtils.getMetaData(context, "server_url"));

        PayUrls.getOrderPath = PayUrls.baseUrl + PayUrls.getOrderPath.substring(old);
        PayUrls.payOrderPath = PayUrls.baseUrl + PayUrls.payOrderPath.substring(old);
        PayUrls.prepayOrderPath = PayUrls.baseUrl + PayUrls.prepayOrderPath.substring(old);
        PayUrls.confirmPayOrderPath = PayUrls.baseUrl + PayUrls.confirmPayOrderPath.substring(old);
        PayUrls.initQidPaypwdPath = PayUrls.baseUrl + PayUrls.initQidPaypwdPath.substring(old);
        PayUrls.sendSmsCodePath = PayUrls.baseUrl + PayUrls.sendSmsCodePath.substring(old);
        PayUrls.setSecureParasPath = PayUrls.baseUrl + PayUrls.setSecureParasPath.substring(old);
        PayUrls.unBindCardPath = PayUrls.baseUrl + PayUrls.unBindCardPath.substring(old);
        PayUrls.tranQryPath = PayUrls.baseUrl + PayUrls.tranQryPath.substring(old);
        PayUrls.mmpayReturnPath = PayUrls.baseUrl + PayUrls.mmpayReturnPath.substring(old);
        PayUrls.getQidBalancePath = PayUrls.baseUrl + PayUrls.getQidBalancePath.substring(old);
        PayUrls.checkAccNoPath = PayUrls.baseUrl + PayUrls.checkAccNoPath.substring(old);
        PayUrls.getTransPath = PayUrls.baseUrl + PayUrls.getTransPath.substring(old);
        PayUrls.apkCoreCheckPath = PayUrls.baseUrl + PayUrls.apkCoreCheckPath.substring(old);
        PayUrls.aliServicePath = PayUrls.baseUrl + PayUrls.aliServicePath.substring(old);
    }
}
