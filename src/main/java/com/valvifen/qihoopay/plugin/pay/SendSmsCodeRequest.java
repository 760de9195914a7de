/*
 * Builds the signed POST to PayUrls.sendSmsCodePath that asks for an SMS verification code. The
 * phone, token, a service name chosen from the SmsCodeMode, a millisecond ts and the version are
 * gathered. secure_url_paras from PPUtils.getSecureUrlParams is added, and the map is signed with
 * the order's secretKey. RequestFactory then builds the AsyncRequest for callback.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/** 网络请求类：手机验证码*/  
public final class SendSmsCodeRequest {
	
    /**
     * A field rather than a local: a sendmode that matches none of the four branches leaves
     * whatever an earlier call stored here, or null on the first call, and that value is sent as
     * service.
     */
    private String service;
    private final RootActivity activity;
    private final JsonCallback callback;
	public SendSmsCodeRequest(RootActivity activity, JsonCallback callback) {
	    this.activity = activity;
	    this.callback = callback;
	}
	
	/**
	 * An empty phone is logged and omitted rather than rejected; the request is still built.
	 */
	public final AsyncRequest requestSendSmsCode(String phone, SmsCodeMode sendmode) {
	    Map<String, String> map = new HashMap<String, String>();
	    
	    QLog.error("SendSMSCode", "requstSendSMSCode, enter request.");
	    
	    if (TextUtils.isEmpty(phone)) {
	        QLog.error("SendSMSCode", "requstSendSMSCode, phone is empty!");
	    } else {
	        map.put("phone", phone);
	    }
	
	    map.put("token", activity.orderModel.token);
	
	    // Each of the four known modes maps to a service string spelled like the enum constant,
	    // e.g. SmsCodeMode.bindphone sends service=bindphone.
	    if (sendmode == SmsCodeMode.pay) {
	        service = "pay";
	    } else if (sendmode == SmsCodeMode.bindphone) {
	        service = "bindphone";
	    } else if (sendmode == SmsCodeMode.avoid_smscode_amt) {
	    	service = "avoid_smscode_amt";
	    } else if (sendmode == SmsCodeMode.set_qcoin_paypwd) {
	    	service = "set_qcoin_paypwd";
	    } else {
	        QLog.error("SendSMSCode", "reqestSendSMSCode, sendmode not defined!");
	    }
	
	    map.put("service", service);
	    map.put("ts", Long.toString(System.currentTimeMillis()));
	    // Put without an emptiness check, unlike the payment requests, so version is always a key
	    // here.
	    map.put("version", AppConstants.VERSION);
	
	    try {
	        String secure_url_paras = PPUtils.getSecureUrlParams(activity, map, activity.orderModel.secretKey);
	        map.put("secure_url_paras", secure_url_paras);
	    } catch (Exception e) {
	        QLog.info("SendSMSCode", "Exception", e);
	    }
	
	    String sign = AppUtils.sign(map, activity.orderModel.secretKey);
	    map.put("sign", sign);
	
	    RequestFactory rf = new RequestFactory();
	    return rf.create(activity, HttpMethod.POST, PayUrls.sendSmsCodePath, map, null, callback);
	}

}
