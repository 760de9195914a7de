/*
 * Builds the signed POST that creates a ZFBModel payment order at PayUrls.payOrderPath. One map
 * collects os_version, token and a millisecond ts, plus the version when non-empty and the model's
 * channel_type and bank_code when present. PPUtils.getSecureUrlParams adds secure_url_paras, and
 * AppUtils.sign over the whole map adds sign. RequestFactory returns the AsyncRequest that reports
 * to callback.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.json.model.ZFBModel;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/** 封装创建支付宝订单请求*/  
public final class ZfbPayRequest {
	
    private final RootActivity activity;
    /**
     * Public and final, so other code can read the handler but not replace it.
     */
    public final JsonCallback callback;
	public ZfbPayRequest(RootActivity activity, JsonCallback callback) {
	    this.activity = activity;
	    this.callback = callback;
	}
	
	/**
	 * A null zfb is accepted and only drops channel_type and bank_code; activity.orderModel must
	 * be non-null for token and secretKey.
	 */
	public final AsyncRequest requestZfbPay(ZFBModel zfb) {
	    Map<String, String> map = new HashMap<String, String>();
	    String version = AppConstants.VERSION;
	
	    map.put("os_version", Integer.toString(android.os.Build.VERSION.SDK_INT));
	    map.put("token", activity.orderModel.token);
	    map.put("ts", Long.toString(System.currentTimeMillis()));
	    if (!TextUtils.isEmpty(version)) {
	        map.put("version", version);
	    }
	    
	    if (zfb != null) {
	        if (!TextUtils.isEmpty(zfb.channelType)) {
	            map.put("channel_type", zfb.channelType);
	        }
	        if (!TextUtils.isEmpty(zfb.bankCode)) {
	            map.put("bank_code", zfb.bankCode);
	        }
	    }
	    
	    // A throw here is only logged, and the sign below then covers the plain fields alone.
	    try {
	        String secure_url_paras = PPUtils.getSecureUrlParams(activity, map, activity.orderModel.secretKey);
	        map.put("secure_url_paras", secure_url_paras);
	    } catch (Exception e) {
	        QLog.info("ZFBPay", "Exception", e);
	    }
	    
	    String sign = AppUtils.sign(map, activity.orderModel.secretKey);
	    map.put("sign", sign);
	
	    
	
	    RequestFactory rf = new RequestFactory();
	    return rf.create(activity, HttpMethod.POST, PayUrls.payOrderPath, map, null, callback);
	}

}
