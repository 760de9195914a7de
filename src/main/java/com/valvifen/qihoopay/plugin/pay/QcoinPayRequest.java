/*
 * Builds the signed payment POST for a QCOINModel channel to PayUrls.payOrderPath. The common
 * fields (os_version, token, ts, version, channel_type, bank_code) feed
 * PPUtils.getSecureUrlParams. After that the payer's credential is added, chosen by
 * orderModel.usePayToken: either an encrypted hash of the password or the order's stored pay
 * token. Only then is the map signed and handed to RequestFactory.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.json.model.QCOINModel;
import com.valvifen.qihoopay.plugin.utils.HashUtil;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

public final class QcoinPayRequest {
	
    private final RootActivity activity;
    private final JsonCallback callback;
	public QcoinPayRequest(RootActivity activity, JsonCallback callback) {
	    this.activity = activity;
	    this.callback = callback;
	}
	
	public final AsyncRequest requestQcoinPay(String pwd, QCOINModel qcoin) {
	    Map<String, String> map = new HashMap<String, String>();
	    String version = AppConstants.VERSION;
	
	    map.put("os_version", Integer.toString(android.os.Build.VERSION.SDK_INT));
	    
	    String secretKey = activity.orderModel.secretKey;
	    
	    map.put("token", activity.orderModel.token);
	
	    map.put("ts", Long.toString(System.currentTimeMillis()));
	    if (!TextUtils.isEmpty(version)) {
	        map.put("version", version);
	    }
	    
	    if (qcoin != null) {
	        if (!TextUtils.isEmpty(qcoin.channelType)) {
	            map.put("channel_type", qcoin.channelType);
	        }
	        if (!TextUtils.isEmpty(qcoin.bankCode)) {
	            map.put("bank_code", qcoin.bankCode);
	        }
	    }
	    
	    try {
	        String secure_url_paras = PPUtils.getSecureUrlParams(activity, map, secretKey);
	        map.put("secure_url_paras", secure_url_paras);
	    } catch (Exception e) {
	        QLog.info("QcoinPay", "Exception", e);
	    }
	    
	    // The credential is put after secure_url_paras was computed, so it is part of the sign
	    // input but not of what getSecureUrlParams received.
	    if (!activity.orderModel.usePayToken) {
	    	String qid_paypwd = "";
				try {
					// pwd is prefixed with a fixed string, hashed by HashUtil.hash, encrypted by
					// PPUtils.getAesSign with secretKey and then encoded. If any step throws,
					// qid_paypwd stays the empty string and is still sent.
					qid_paypwd = EncodeUtils.encode(PPUtils.getAesSign(HashUtil.hash("SALT_PLACEHOLDER" + pwd), secretKey));
				} catch (Exception e) {
					QLog.warn("QcoinPay", "Exception", e);
				}
	        map.put("qid_paypwd", qid_paypwd);
	    } else {
	    	// pwd is not used on this branch; only the stored pay token is sent.
	    	map.put("paytoken", activity.orderModel.payToken);
	    }
	    
	    String sign = AppUtils.sign(map, secretKey);
	    map.put("sign", sign);
	
	    RequestFactory rf = new RequestFactory();
	    return rf.create(activity, HttpMethod.POST, PayUrls.payOrderPath, map, null, callback);
	}
	

}
