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

    /**
     * Call this once, before any request is built. Each call prepends the base again, so a second
     * call gives base+base+path.
     */
    public static void initBaseUrl(Context context) {//依据server_url配置，拼接url
        // The system property paycentre.server, if set, overrides the meta-data server_url.
        baseUrl = System.getProperty("paycentre.server", AppUtils.getMetaData(context, "server_url"));

        PayUrls.getOrderPath = PayUrls.baseUrl + PayUrls.getOrderPath;
        PayUrls.payOrderPath = PayUrls.baseUrl + PayUrls.payOrderPath;
        PayUrls.prepayOrderPath = PayUrls.baseUrl + PayUrls.prepayOrderPath;
        PayUrls.confirmPayOrderPath = PayUrls.baseUrl + PayUrls.confirmPayOrderPath;
        PayUrls.initQidPaypwdPath = PayUrls.baseUrl + PayUrls.initQidPaypwdPath;
        PayUrls.sendSmsCodePath = PayUrls.baseUrl + PayUrls.sendSmsCodePath;
        PayUrls.setSecureParasPath = PayUrls.baseUrl + PayUrls.setSecureParasPath;
        PayUrls.unBindCardPath = PayUrls.baseUrl + PayUrls.unBindCardPath;
        PayUrls.tranQryPath = PayUrls.baseUrl + PayUrls.tranQryPath;
        PayUrls.mmpayReturnPath = PayUrls.baseUrl + PayUrls.mmpayReturnPath;
        PayUrls.getQidBalancePath = PayUrls.baseUrl + PayUrls.getQidBalancePath;
        PayUrls.checkAccNoPath = PayUrls.baseUrl + PayUrls.checkAccNoPath;
        PayUrls.getTransPath = PayUrls.baseUrl + PayUrls.getTransPath;
        PayUrls.apkCoreCheckPath = PayUrls.baseUrl + PayUrls.apkCoreCheckPath;
    }
}
