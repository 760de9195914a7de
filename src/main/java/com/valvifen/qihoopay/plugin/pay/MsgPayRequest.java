/*
 * Builds the two signed POSTs of the SMS payment flow. requestSmsPay sends device data (imei,
 * imsi, phone type), the version, and the channel and bank code to PayUrls.payOrderPath, and
 * reports to callback. requestPayWithTradeCodes sends the inner and bank trade codes to
 * PayUrls.mmpayReturnPath and reports to subCallback. Both fill a map, add the token and a
 * millisecond ts, and append secure_url_paras from PPUtils.getSecureUrlParams. They then sign the
 * whole map with the order's secretKey and hand it to RequestFactory.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.json.model.LCSMSModel;
import com.valvifen.qihoopay.plugin.utils.DeviceInfo;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public final class MsgPayRequest {
	
    private final RootActivity activity;
    private final JsonCallback callback;
    /**
     * Held apart from callback so the trade-code request's response goes to a different handler
     * than the pay request's.
     */
    private final JsonCallback subCallback;
	public MsgPayRequest(RootActivity activity, 
			JsonCallback callback, JsonCallback subCallback) {
	    this.activity = activity;
	    this.callback = callback;
	    this.subCallback = subCallback;
	}
	
	/**
	 * Each optional field is put only when non-empty, and a null lcsms just drops channel_type and
	 * bank_code, so the set of keys encrypted and signed varies per call. deviceInfo must be
	 * non-null, since its deviceId is read directly.
	 */
	public final AsyncRequest requestSmsPay(final DeviceInfo deviceInfo, String imsi, LCSMSModel lcsms) {
	    Map<String, String> map = new HashMap<String, String>();
	    String imei = AppUtils.toImei(deviceInfo.deviceId);
		String phone_type = AppUtils.getPhoneType();
	    String version = AppConstants.VERSION;
	    if (!TextUtils.isEmpty(imei)) {
	        map.put("imei", imei);
	    }
		if (!TextUtils.isEmpty(imsi)) {
			map.put("imsi", imsi);
		}
		if (!TextUtils.isEmpty(phone_type)) {
			map.put("phone_type", phone_type);
		}
	    if (!TextUtils.isEmpty(version)) {
	        map.put("version", version);
	    }
	    
	    if (lcsms != null) {
	        if (!TextUtils.isEmpty(lcsms.channelType)) {
	            map.put("channel_type", lcsms.channelType);
	        }
	        if (!TextUtils.isEmpty(lcsms.bankCode)) {
	            map.put("bank_code", lcsms.bankCode);
	        }
	    }
	    
	    map.put("token", activity.orderModel.token);
	    map.put("ts", Long.toString(System.currentTimeMillis()));
	    
	    // If getSecureUrlParams throws, the exception is only logged and the request is still
	    // signed and sent without secure_url_paras.
	    try {
	        String secure_url_paras = PPUtils.getSecureUrlParams(activity, map, activity.orderModel.secretKey);
	        map.put("secure_url_paras", secure_url_paras);
	    } catch (Exception e) {
	        QLog.info("MsgPay", "Exception", e);
	    }
	    
	    String sign = AppUtils.sign(map, activity.orderModel.secretKey);
	    map.put("sign", sign);
	
	    RequestFactory rf = new RequestFactory();
	    return rf.create(activity, HttpMethod.POST, PayUrls.payOrderPath, map, null, callback);
	}
	
	/**
	 * order and tarde are put without checks, so null or empty values go into the map as given.
	 */
	public final AsyncRequest requestPayWithTradeCodes (String order, String tarde) {
	    Map<String, String> map = new HashMap<String, String>();
	    // 业务相关参数处理
	    map.put("inner_trade_code", order);
	    map.put("bank_trade_code", tarde);
	    // 公共头信息
	    map.put("token", activity.orderModel.token);
	    map.put("ts", Long.toString(System.currentTimeMillis()));
	    // 参数加密处理
	    try {
	        String secure_url_paras = PPUtils.getSecureUrlParams(activity, map, activity.orderModel.secretKey);
	        map.put("secure_url_paras", secure_url_paras);
	    } catch (Exception e) {
	        QLog.info("MsgPay", "Exception", e);
	    }
	    // 生成签名
	    String sign = AppUtils.sign(map, activity.orderModel.secretKey);
	    map.put("sign", sign);
	    // 发起请求
	    RequestFactory rf = new RequestFactory();
	    return rf.create(activity, HttpMethod.POST, PayUrls.mmpayReturnPath, map, null, subCallback);
	}

}
