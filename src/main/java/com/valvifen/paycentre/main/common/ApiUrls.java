/*
 * Builds every server URL of the app by appending a fixed path to one host address, and publishes
 * them as static fields here, in CenUrls and in CenConstants. configureEnvironment must run before
 * any code reads one of these fields, because until then each field is null. The same call also
 * points the login connection and the crash reporter at the same host, so all requests go to one
 * server.
 */
package com.valvifen.paycentre.main.common;

import android.content.Context;

import com.zentero.framework.login.UserConnection;
import com.zentero.framework.report.ErrorReporter;
import com.zentero.framework.util.AppUtils;

/**
 * Server URLs of the pay centre. All of them are set by configureEnvironment, from one server
 * address: the manifest meta-data server_url, or the system property paycentre.server if set.
 */
public final class ApiUrls {

    public static final String appId = "YOUR_APP_ID";//商户号，作为mer_code上传

    /**
     * Every path below starts with "/", so a host ending in "/" would give double slashes such as
     * "//app/help".
     */
    public static String HOST_URL;

    // 用户、账号安全
    public static String showInfoUrl;
    public static String needCaptchaUrl;
    /**
     * SmsCaptchaPage.sendCode posts each token flow's code request here, with the token and the
     * type the subclass set.
     */
    public static String sendCaptchaUrl;
    /**
     * ResetPayPwdCaptchaPage does not use this field: it builds its own verifyCaptchaAnswer URL
     * from HOST_URL inline.
     */
    public static String verifyCaptchaUrl;
    public static String modifyPayPwdUrl;
    public static String GESTURE_LOGIN;
    public static String closeGesturePwdUrl;
    public static String verifyPayPwdUrl;
    public static String openPayTokenUrl;
    public static String closePayTokenUrl;

    // 客户端
    public static String reportUrl;
    public static String UPDATE_URL;
    public static String splashImageUrl;
    public static String helpUrl;
    public static String helpIndexUrl;

    // Q币充值、银行卡
    public static String chargeUrl;
    public static String bindCardsUrl;
    /**
     * Lives under /charge. Unbinding a card with an SMS code goes to unbindBankcardUrl under
     * /financing instead (UnbindCaptchaPage).
     */
    public static String unbindCardUrl;

    // 手机充值
    public static String mobileChargePayUrl;
    public static String mobileChargeQueryUrl;
    public static String chongzhiQueryUrl;
    public static String chongzhiQueryDetailUrl;
    public static String DELETE_MOBILE_RECORD_URL;

    // 流量充值
    public static String flowChargePayUrl;
    public static String flowChargeQueryUrl;
    public static String flowCheckUrl;
    public static String flowPayUrl;
    public static String flowQueryUrl;
    public static String flowQueryDetailUrl;
    public static String DELETE_FLOW_RECORD_URL;

    // 账单、优惠
    public static String billSummaryUrl;
    public static String billListUrl;
    public static String incomeListUrl;
    public static String orderListUrl;
    public static String appListUrl;

    // 理财
    public static String indexDataUrl;
    public static String rateByPidUrl;
    public static String userInfoUrl;
    public static String buyUrl;
    public static String buyFinalUrl;
    public static String doBindCardUrl;
    public static String cardInfoUrl;
    public static String bindCardUrl;
    public static String bankListUrl;
    /**
     * UnbindCaptchaPage posts the token, bindid and code here.
     */
    public static String unbindBankcardUrl;
    public static String orderResultUrl;
    public static String redeemFirstUrl;
    public static String redeemCheckUrl;
    /**
     * RedeemCaptchaPage posts the token and code here. A reply with purchase_id leads to the
     * redeem result page.
     */
    public static String redeemSubmitUrl;
    public static String sumIncomeByQidUrl;

    // 游戏充值
    public static String gameQueryUrl;
    public static String gameChargeInfoUrl;
    public static String gameAccountUrl;
    public static String gameServerQueryUrl;
    public static String gameUserQueryUrl;
    public static String gameRechargeUrl;
    public static String transQueryUrl;

    // 游戏中心
    public static String bannerUrl;
    public static String GAME_DETAIL;
    public static String gameDownloadUrl;
    public static String gameListUrl;

    // 生活服务
    public static String URL_CITY_BUSINESS;
    public static String URL_HISTORY_BUSINESS;
    public static String URL_BUSINESS_PAY;
    public static String CEN_LS_GET_ORDER_LIST;
    public static String corderQueryUrl;
    public static String gjCityQueryUrl;
    public static String versionCheckUrl;

    /**
     * The class has only static members, so it is never instantiated.
     */
    private ApiUrls() {
    }

    /**
     * Run once at start, before any request. Calling it again rebuilds every URL from the setting.
     */
    public static void configureEnvironment(Context context) {
        // System.getProperty returns the meta-data value when paycentre.server is unset, so the
        // system property overrides the manifest. Both are read on every call, even when the
        // property is set.
        HOST_URL = System.getProperty("paycentre.server", AppUtils.getMetaData(context, "server_url"));
        // Login requests take their base from the same host, so changing the setting moves them
        // too.
        UserConnection.setBaseUrl(HOST_URL);
        // Crash reports go to /app/crash, which has no field of its own. reportUrl below is a
        // different path, /app/report.
        ErrorReporter.setReportUrl(HOST_URL + "/app/crash");

        // Account-security endpoints under /peruserMobi. Related security URLs are assigned at the
        // end of this method, into CenConstants.
        showInfoUrl = HOST_URL + "/peruserMobi/showInfo";
        needCaptchaUrl = HOST_URL + "/peruserMobi/isNeedCaptcha";
        sendCaptchaUrl = HOST_URL + "/peruserMobi/sendCaptcha";
        verifyCaptchaUrl = HOST_URL + "/peruserMobi/verifyCaptcha";
        modifyPayPwdUrl = HOST_URL + "/peruserMobi/modifyPayPwdByMobile";
        GESTURE_LOGIN = HOST_URL + "/peruserMobi/gestureLogin";
        closeGesturePwdUrl = HOST_URL + "/peruserMobi/closeGesturePwd";
        verifyPayPwdUrl = HOST_URL + "/peruserMobi/verifyPayPwd";
        openPayTokenUrl = HOST_URL + "/peruserMobi/openPayToken";
        closePayTokenUrl = HOST_URL + "/peruserMobi/closePayToken";

        reportUrl = HOST_URL + "/app/report";
        UPDATE_URL = HOST_URL + "/app/update";
        splashImageUrl = HOST_URL + "/app/splashImage";
        helpUrl = HOST_URL + "/app/help";
        helpIndexUrl = HOST_URL + "/app/helpIndex";

        // Q-coin and /charge card endpoints. They are separate from the /financing card endpoints
        // further down.
        chargeUrl = HOST_URL + "/charge/charge";
        bindCardsUrl = HOST_URL + "/charge/bindCards";
        unbindCardUrl = HOST_URL + "/charge/unbindCard";

        mobileChargePayUrl = HOST_URL + "/mobileCharge/mobileChargePay";
        mobileChargeQueryUrl = HOST_URL + "/mobileCharge/mobileChargeQuery";
        chongzhiQueryUrl = HOST_URL + "/mobileCharge/chongzhiQuery";
        chongzhiQueryDetailUrl = HOST_URL + "/mobileCharge/chongzhiQueryDetail";
        DELETE_MOBILE_RECORD_URL = HOST_URL + "/mobileCharge/deleteMobileRecord";

        flowChargePayUrl = HOST_URL + "/flowCharge/flowChargePay";
        flowChargeQueryUrl = HOST_URL + "/flowCharge/flowChargeQuery";
        flowCheckUrl = HOST_URL + "/flowCharge/flowCheck";
        flowPayUrl = HOST_URL + "/flowCharge/flowPay";
        flowQueryUrl = HOST_URL + "/flowCharge/flowQuery";
        flowQueryDetailUrl = HOST_URL + "/flowCharge/flowQueryDetail";
        DELETE_FLOW_RECORD_URL = HOST_URL + "/flowCharge/deleteFlowRecord";

        billSummaryUrl = HOST_URL + "/bill/billSummary";
        billListUrl = HOST_URL + "/bill/billList";
        incomeListUrl = HOST_URL + "/bill/incomeList";
        orderListUrl = HOST_URL + "/bill/orderList";
        appListUrl = HOST_URL + "/discount/appList";

        // Financing endpoints. The card endpoints here (cardInfo, bindCard, doBindCard,
        // unbindBankcard) are distinct from the /charge ones above.
        indexDataUrl = HOST_URL + "/financing/indexData";
        rateByPidUrl = HOST_URL + "/financing/rateByPid";
        userInfoUrl = HOST_URL + "/financing/userInfo";
        buyUrl = HOST_URL + "/financing/buy";
        buyFinalUrl = HOST_URL + "/financing/buyFinal";
        doBindCardUrl = HOST_URL + "/financing/doBindCard";
        cardInfoUrl = HOST_URL + "/financing/cardInfo";
        bindCardUrl = HOST_URL + "/financing/bindCard";
        bankListUrl = HOST_URL + "/financing/bankList";
        unbindBankcardUrl = HOST_URL + "/financing/unbindBankcard";
        orderResultUrl = HOST_URL + "/financing/orderResult";
        redeemFirstUrl = HOST_URL + "/financing/redeemFirst";
        redeemCheckUrl = HOST_URL + "/financing/redeemCheck";
        redeemSubmitUrl = HOST_URL + "/financing/redeemSubmit";
        sumIncomeByQidUrl = HOST_URL + "/financing/sumIncomeByQid";
        // Stored in CenUrls rather than here, so code reading it before this call sees null.
        CenUrls.FINANCING_VERIFY_USER = HOST_URL + "/financing/verifyUser";

        gameQueryUrl = HOST_URL + "/gameCharge/gameQuery";
        gameChargeInfoUrl = HOST_URL + "/gameCharge/gameChargeInfo";
        gameAccountUrl = HOST_URL + "/gameCharge/gameAccount";
        gameServerQueryUrl = HOST_URL + "/gameCharge/gameServerQuery";
        gameUserQueryUrl = HOST_URL + "/gameCharge/gameUserQuery";
        gameRechargeUrl = HOST_URL + "/gameCharge/gameRecharge";
        transQueryUrl = HOST_URL + "/gameCharge/transQuery";

        bannerUrl = HOST_URL + "/gameCenter/banner";
        GAME_DETAIL = HOST_URL + "/gameCenter/gameDetail";
        gameDownloadUrl = HOST_URL + "/gameCenter/gameDownload";
        gameListUrl = HOST_URL + "/gameCenter/gameList";

        // Constant names in this group mix prefixes, but all paths sit under /lifeService.
        URL_CITY_BUSINESS = HOST_URL + "/lifeService/cityBusiness";
        URL_HISTORY_BUSINESS = HOST_URL + "/lifeService/historyBusiness";
        URL_BUSINESS_PAY = HOST_URL + "/lifeService/businessPay";
        CEN_LS_GET_ORDER_LIST = HOST_URL + "/lifeService/getOrderList";
        corderQueryUrl = HOST_URL + "/lifeService/corderQuery";
        gjCityQueryUrl = HOST_URL + "/lifeService/gjCityQuery";
        versionCheckUrl = HOST_URL + "/lifeService/versionCheck";

        // These URLs are stored in CenConstants, but they are built from the same HOST_URL, so
        // they move with every other URL. URL_SAFETY_APP_DOWNLOAD points at a file under /files
        // rather than at an API path.
        CenConstants.URL_SET_PAY_PWD = HOST_URL + "/peruserMobi/setPayPwd";
        CenConstants.URL_RESET_PAY_PWD = HOST_URL + "/peruserMobi/resetPayPwd";
        CenConstants.URL_SET_PHONE_PAY_PWD = HOST_URL + "/peruserMobi/setPhonePayPwd";
        CenConstants.URL_SET_GESTURE_PWD = HOST_URL + "/peruserMobi/setGesturePwd";
        CenConstants.URL_SET_SECURITY_QUESTION = HOST_URL + "/peruserMobi/setSecurityQuestion";
        CenConstants.URL_MODIFY_SECURITY_QUESTION = HOST_URL + "/peruserMobi/modifySecurityQuestion";
        CenConstants.URL_SAFETY_APP_DOWNLOAD = HOST_URL + "/files/safety_app.apk";
    }
}
