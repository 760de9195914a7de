/*
 * HTTP client that adds session, device and location parameters to each request, packs sensitive
 * and device fields into one encrypted value, and signs the rest. It overrides the AsyncHttpClient
 * hooks onPrepareParams and onPrepareHeaders. post and get go through sendRequest and
 * sendRequestDirect. Those two hand this client's context to a CenBaseResponseHandler before
 * calling the superclass POST or GET. The skipQid flag, set only through the two-argument
 * constructor, leaves out both the qid parameter and the cookie headers. Inside onPrepareParams
 * the order matters: secure_url_paras is added before the sorted sign string is built, so the
 * signature covers it.
 */
package com.valvifen.paycentre;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.valvifen.paycentre.main.common.CenUtil;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.zentero.framework.QLog;
import com.zentero.framework.http.AsyncHttpClient;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.http.ResponseHandler;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.EncodeUtils;
import com.zentero.framework.util.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CenBaseHttpRequest extends AsyncHttpClient {
    private Context                 context;
    private boolean                 skipQid                = false;

    /**
     * Device and location fields that are moved out of the plain parameters into the encrypted
     * value, after the sensitive ones. Because they are removed from the map first, they never
     * appear in the sorted sign string.
     */
    private static final String[]   signedParamNames = {
            // Baseline params
            "imei", "imsi", "client_ip", "mac", "version", "isapk",
            "os_version", "phone_type", "lineNum",
            // Location params
            "location", "citycode"                           };

    /** These parameters should be encrypted before sending to server. */
    private static final String[]   sensitiveParamNames = {
            "answer", "old_answer", "old_paypwd", "paypwd",
            "origin_paypwd", "re_paypwd", "phonepwd", "re_phonepwd",
            "paypwd_new_ori", "gesture_pwd", "re_gesture_pwd", "user_name",
            "cert_num", "password", "mobile", "card_no" , "verification_code" , "sms_code" };

    /**
     * Sets 15000 connect and 60000 read timeout values on the inherited fields. skipQid stays
     * false, so qid and the cookie headers are added.
     */
    public CenBaseHttpRequest(Context context) {
        super(context);
        this.context = context;
        connectTimeout = 15000;
        this.readTimeout = 60000;
    }

    public CenBaseHttpRequest(Context context, boolean skipQid) {
        this(context);
        this.skipQid = skipQid;
    }

    /**
     * Gives a CenBaseResponseHandler this client's context, which its captcha retry and
     * notifyChanged need. It calls super.post so the request does not recurse into the overridden
     * post below.
     */
    public RequestHandle sendRequest(String url, Map headerMap, RequestParams params, ResponseHandler responseHandler) {
        if(responseHandler instanceof CenBaseResponseHandler) {
            ((CenBaseResponseHandler) responseHandler).context = this.context;
        }

        return (RequestHandle)super.post(url, headerMap, params, responseHandler);
    }

    @Override
    public void onPrepareParams(RequestParams params) {
        // qid is added only when the caller did not supply one and skipQid is false. With no
        // logged-in user an error message is shown, but preparation continues and the request is
        // sent without qid.
        if(!params.urlParams.containsKey("qid") && !this.skipQid) {
            if(CenApplication.getUserInfo().isEmpty()) {
                CenRootActivity.showErrorMessage(R.string.cen_nologin);
            } else {
                params.addParam("qid", CenApplication.getUserInfo().mQid);
            }
        }

        String secureParams;
        // Any exception while collecting or encrypting leaves secure_url_paras as an empty string
        // rather than stopping the request.
        try {
            HashMap paramMap = params.urlParams;
            String imei = AppUtils.getImei(this.context);
            String imsi = AppUtils.getImsi(this.context);
            String ip = AppUtils.getClientIp();
            String mac = AppUtils.getMacAddress();
            String lineNum = AppUtils.getLineNumber(this.context);
            String phoneType = AppUtils.getPhoneType();

            // Each device value is added only when it is non-empty and the caller has not already
            // set that key, so values the caller supplies take precedence.
            if(imei != null && !TextUtils.isEmpty(imei) && !paramMap.containsKey("imei")) {
                paramMap.put("imei", imei);
            }

            if(imsi != null && !TextUtils.isEmpty(imsi) && !paramMap.containsKey("imsi")) {
                paramMap.put("imsi", imsi);
            }

            if(ip != null && !TextUtils.isEmpty(ip) && !paramMap.containsKey("client_ip")) {
                paramMap.put("client_ip", ip);
            }

            if(mac != null && !TextUtils.isEmpty(mac) && !paramMap.containsKey("mac")) {
                paramMap.put("mac", mac);
            }

            if(lineNum != null && !TextUtils.isEmpty(lineNum) && !paramMap.containsKey("lineNum")) {
                paramMap.put("lineNum", lineNum);
            }

            if(phoneType != null && !TextUtils.isEmpty(phoneType) && !paramMap.containsKey("phone_type")) {
                paramMap.put("phone_type", phoneType);
            }

            if(!paramMap.containsKey("os_version")) {
                paramMap.put("os_version", "" + Build.VERSION.SDK_INT);
            }

            if(!paramMap.containsKey("version")) {
                paramMap.put("version", AppConstants.VERSION);
            }

            if(!paramMap.containsKey("app_version")) {
                paramMap.put("app_version", "" + AppUtils.getVersionCode(this.context));
            }

            if(!paramMap.containsKey("isapk")) {
                paramMap.put("isapk", "Y");
            }

            // location is "latitude|longitude", or empty when there is no last fix. citycode is
            // read from the fix's extras Bundle, and is empty when there is no fix or the Bundle
            // is null.
            AMapLocation location = LocationHelper.getInstance(this.context).getLastLocation();
            if(!paramMap.containsKey("location")) {
                paramMap.put("location", location == null?"":(location.getLatitude() + "|" + location.getLongitude()));
            }

            if(!paramMap.containsKey("citycode")) {
                if(location == null) {
                    paramMap.put("citycode", "");
                } else {
                    Bundle extras = location.getExtras();
                    paramMap.put("citycode", extras != null ? extras.getString("citycode") : "");
                }
            }

            // Builds "name=value&" pairs: first the sensitive names, then the device and location
            // names, each group in array order. Each key is removed from the plain map so it
            // travels only inside the encrypted value. For example, paypwd=x and imei=y give
            // "paypwd=x&imei=y&".
            StringBuilder secureBuilder = new StringBuilder();

            int i;
            for(i = 0; i < sensitiveParamNames.length; ++i) {
                if(paramMap.containsKey(sensitiveParamNames[i])) {
                    secureBuilder.append(sensitiveParamNames[i] + "=" + (String)paramMap.get(sensitiveParamNames[i]) + "&");
                    paramMap.remove(sensitiveParamNames[i]);
                }
            }

            for(i = 0; i < signedParamNames.length; ++i) {
                if(paramMap.containsKey(signedParamNames[i])) {
                    secureBuilder.append(signedParamNames[i] + "=" + (String)paramMap.get(signedParamNames[i]) + "&");
                    paramMap.remove(signedParamNames[i]);
                }
            }

            // Drops the trailing '&'. If no field matched, the builder stays empty and the empty
            // string is still passed through the encoding below.
            if(secureBuilder.length() > 0) {
                secureBuilder.deleteCharAt(secureBuilder.length() - 1);
            }

            // The joined string goes through CenUtil.getDesSign and then EncodeUtils.encode to
            // give the value of secure_url_paras.
            secureParams = EncodeUtils.encode(CenUtil.getDesSign(secureBuilder.toString()));
        } catch (Exception e) {
            secureParams = "";
            QLog.error("CenBaseHttpRequest", "Exception", e);
        }

        // Added before the sign string is built, so the encrypted value is itself covered by the
        // signature.
        params.addParam("secure_url_paras", secureParams);
        QLog.debug("CenBaseHttpRequest", "secureParams length = " + secureParams.length());
        // The sign input is every remaining parameter, with keys in natural string order, written
        // as key=value and joined by '&' with none at the end. Example: a=1, qid=7 and
        // secure_url_paras=S give "a=1&qid=7&secure_url_paras=S".
        LinkedHashMap urlParams = params.urlParams;
        List keys = new ArrayList(urlParams.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();

        for(int index = 0; index < keys.size(); ++index) {
            String key = (String)keys.get(index);
            String value = (String)urlParams.get(key);
            sb.append(key).append('=').append(value);
            if(index != keys.size() - 1) {
                sb.append('&');
            }
        }

        String sign = CenUtil.getSign(CenApplication.getContext(), sb.toString());
        QLog.debug("", "STR = " + sign);
        // A null signature shows a toast and resets the risk check. The request is not stopped
        // here and goes out with no sign parameter.
        if(sign == null) {
            ToastHelper.makeToast(this.context, R.string.cen_risksign_fail, Toast.LENGTH_SHORT).show();
            CenRootActivity.resetRiskCheck();
        } else {
            params.addParam("sign", sign);
        }

    }

    @Override
    protected void onPrepareHeaders(Map headerMap) {
        // The Cookie header is "Q=...;T=...;user_key=..." built from the current user info, and
        // user_key is also sent as a header of its own. When skipQid is true, neither header is
        // set.
        if(!this.skipQid) {
            StringBuilder builder = (new StringBuilder("Q=")).append(CenApplication.getUserInfo().mQCookie);
            builder.append(";").append("T=").append(CenApplication.getUserInfo().mTCookie);
            builder.append(";").append("user_key=").append(CenApplication.getUserInfo().mUserSecKey);
            headerMap.put("Cookie", builder.toString());
            headerMap.put("user_key", CenApplication.getUserInfo().mUserSecKey);
        }

    }

    /**
     * GET counterpart of sendRequest, with the same context hand-off. It calls super.get to avoid
     * recursing into the overridden get.
     */
    public RequestHandle sendRequestDirect(String url, Map headerMap, RequestParams params, ResponseHandler responseHandler) {
        if(responseHandler instanceof CenBaseResponseHandler) {
            ((CenBaseResponseHandler) responseHandler).context = this.context;
        }

        return (RequestHandle)super.get(url, headerMap, params, responseHandler);
    }

    /**
     * Routes every POST through sendRequest so that subclasses and callers both get the context
     * hand-off.
     */
    @Override
    public Object post(String url, Map headerMap, RequestParams params, ResponseHandler responseHandler) {
        return this.sendRequest(url, headerMap, params, responseHandler);
    }

    @Override
    public Object get(String url, Map headerMap, RequestParams params, ResponseHandler responseHandler) {
        return this.sendRequestDirect(url, headerMap, params, responseHandler);
    }

}
