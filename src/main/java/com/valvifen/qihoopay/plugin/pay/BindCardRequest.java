/*
 * Builds the signed POST that sends a bank card's bindid and bank_code to PayUrls.unBindCardPath,
 * together with the token, an optional imei and a millisecond timestamp. The fields are gathered
 * into one map and logged with the token masked. The map then goes to PPUtils.getSecureUrlParams,
 * whose output joins it as secure_url_paras. AppUtils.sign then covers everything, and sign is
 * added last. The request is only created here, and the callback passed in receives the response
 * of the AsyncRequest that RequestFactory returns.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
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

/** 解绑银行卡请求*/  
public class BindCardRequest {  
		private static final String TAG = BindCardRequest.class.getSimpleName();  
	    /**
	     * A null bindBankCard is allowed and just sends no card fields. An empty bindId or
	     * bankCode is logged and only that key is left out, so the call does not fail. activity
	     * and its orderModel must be non-null, since token and secretKey are read from them.
	     */
	    public static AsyncRequest buildBindCard(RootActivity activity, BindBankCardModel bindBankCard, JsonCallback callback) {
	        Map<String, String> map = new HashMap<String, String>();
	        // 业务相关参数处理
	        if (bindBankCard != null) {
	            QLog.info("bindcard", bindBankCard.toString());
	            if (TextUtils.isEmpty(bindBankCard.bindId)) {
	                QLog.error(TAG, "requstSendSMSCode, bindid is empty!");
	            } else {
	                map.put("bindid", bindBankCard.bindId);
	            }
	
	            if (TextUtils.isEmpty(bindBankCard.bankCode)) {
	                QLog.error(TAG, "requstSendSMSCode, bank_code is empty!");
	            } else {
	                map.put("bank_code", bindBankCard.bankCode);
	            }
	        }
	        // 公共头信息
	        map.put("token", activity.orderModel.token);
	        String imei = AppUtils.toImei(new DeviceInfo(activity).deviceId);
	        // 只在发送的参数列表中添加imei字段，不做imei有效性的校验
	        if (!TextUtils.isEmpty(imei)) {
	            map.put("imei", imei);
	        }
	        map.put("ts", Long.toString(System.currentTimeMillis()));  
	        // HashMap iteration order is unspecified, so these log lines come out in no fixed
	        // order.
	        for (Map.Entry<String, String> entry : map.entrySet()) {
	            // token不写入日志
	            String value = "token".equals(entry.getKey()) ? "******" : entry.getValue();
	            QLog.info("原始请求", entry.getKey() + "     "
	            		+ value);
	        }
	        
	        // 参数加密处理
	        try {
	            String secure_url_paras = PPUtils.getSecureUrlParams(activity, map, activity.orderModel.secretKey);
	            map.put("secure_url_paras", secure_url_paras);
	        } catch (Exception e) {
	            QLog.info(TAG, "Exception", e);
	        }
	        
	        // Logged a second time so the output shows secure_url_paras when it was produced; if
	        // getSecureUrlParams threw, this dump matches the first one.
	        for (Map.Entry<String, String> entry : map.entrySet()) {
	            String value = "token".equals(entry.getKey()) ? "******" : entry.getValue();
	            QLog.info("解绑请求", entry.getKey() + "     "
	            		+ value);
	        }
	        
	        // 生成签名
	        String sign = AppUtils.sign(map, activity.orderModel.secretKey);
	        // sign is put last, after being computed from the map, so it is not part of its own
	        // input.
	        map.put("sign", sign);
	        
	        // 发起请求
	        RequestFactory rf = new RequestFactory();
	        return rf.create(activity, HttpMethod.POST, PayUrls.unBindCardPath, map, null, callback);
	    }  
}
