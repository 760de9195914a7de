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

/** 创建获取余额请求封装类*/  
public final class GetBalanceRequest {
	
    private final RootActivity activity;
    private final JsonCallback callback;
	public GetBalanceRequest(RootActivity activity, JsonCallback callback) {
	    this.activity = activity;
	    this.callback = callback;
	}
	
	/**
	 * Builds the signed balance query. os_version, token and ts are always sent. version is left
	 * out when AppConstants.VERSION is null or empty.
	 */
	public final AsyncRequest request() {
	    Map<String, String> map = new HashMap<String, String>();
	    String version = AppConstants.VERSION;
	
	    map.put("os_version", Integer.toString(android.os.Build.VERSION.SDK_INT));
	    
	    String token = activity.orderModel.token;
	    String secretKey = activity.orderModel.secretKey;
	    map.put("token", token);
	    map.put("ts", Long.toString(System.currentTimeMillis()));
	    if (!TextUtils.isEmpty(version)) {
	        map.put("version", version);
	    }
	    
	    try {
	        // getSecureUrlParams sees every field put so far. If it throws, the request still goes out
	        // without secure_url_paras; the failure is only logged.
	        String secure_url_paras = PPUtils.getSecureUrlParams(activity, map, secretKey);
	        map.put("secure_url_paras", secure_url_paras);
	    } catch (Exception e) {
	        QLog.info("GetBalance", "Exception", e);
	    }
	    
	    // The signature is taken after secure_url_paras is added, so it covers that field too.
	    // Anything put after this line is not signed.
	    String sign = AppUtils.sign(map, secretKey);
	    map.put("sign", sign);
	
	    RequestFactory rf = new RequestFactory();
	    return rf.create(activity, HttpMethod.POST, PayUrls.getQidBalancePath, map, null, callback);
	}

}
