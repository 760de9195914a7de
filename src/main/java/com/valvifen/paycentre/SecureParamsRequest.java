/*
 * HTTP request that, before sending, fills in the user id, device, version and location values the
 * caller has not supplied. It then moves the sensitive and device fields into one key=value
 * string, passes that string through CenUtil.getDesSign and EncodeUtils.encode, and sends the
 * result as secure_url_paras. Finally it signs every remaining parameter, sorted by key, and adds
 * the result as sign. onPrepareHeaders sends the user's cookies and user_key taken from
 * CenApplication's user info.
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
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.http.SyncHttpRequest;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.EncodeUtils;
import com.zentero.framework.util.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//在网络请求中对接口的secure_url_paras参数进行处理
public class SecureParamsRequest extends SyncHttpRequest {

	private Context context;
	/**
	 * Device and environment keys, moved into the combined string after the sensitive ones.
	 * app_version is not listed, so it stays a plain parameter.
	 */
	private static final String[] publicParamKeys={"imei","imsi","client_ip","mac","version","isapk","os_version","phone_type","lineNum","location","citycode"};
	/**
	 * Credential and personal fields that are taken out of the plain parameters and sent only
	 * inside secure_url_paras.
	 */
	private static final String[] sensitiveParamKeys = {"answer", "old_answer", "old_paypwd",
		"paypwd", "origin_paypwd", "re_paypwd","phonepwd","re_phonepwd","paypwd_new_ori"
		,"gesture_pwd","re_gesture_pwd","user_name","cert_num","password","mobile","card_no"
		,"verification_code","sms_code"};

	public SecureParamsRequest(Context context) {
		super(context);
		this.context = context;
		// Timeouts are in milliseconds: 15 s to connect and 60 s to read.
		this.connectTimeout = 15 * 1000;
        this.readTimeout = 60 * 1000;
	}
	
	@Override
    public void onPrepareParams(RequestParams params) {
		// If qid is absent and the user info is empty, an error message is shown, yet the request
		// is still prepared without qid.
		if (!params.urlParams.containsKey("qid")) {
			if (CenApplication.getUserInfo().isEmpty()) {
				CenRootActivity.showErrorMessage( R.string.cen_nologin);
			}else {
				params.addParam("qid", CenApplication.getUserInfo().mQid);
			}
		}
    	String secureParams="";
    	try {
    		HashMap<String, String> param=params.urlParams;
			String imei=AppUtils.getImei(this.context);
			String imsi=AppUtils.getImsi(this.context);
			String client_ip=AppUtils.getClientIp();
			String mac=AppUtils.getMacAddress();
			String lineNum=AppUtils.getLineNumber(this.context);
			String phone_type = AppUtils.getPhoneType();
			
			// Each device value is added only when it is non-empty and not already supplied, so
			// values from the caller take precedence.
			if (!TextUtils.isEmpty(imei) && !param.containsKey("imei")) {
				param.put("imei", imei);
			} 
			if (!TextUtils.isEmpty(imsi) && !param.containsKey("imsi")) {
				param.put("imsi", imsi);
			} 
			if (!TextUtils.isEmpty(client_ip) && !param.containsKey("client_ip")) {
				param.put("client_ip", client_ip);
			} 
			if (!TextUtils.isEmpty(mac) && !param.containsKey("mac")) {
				param.put("mac", mac);
			} 
			if (!TextUtils.isEmpty(lineNum) && !param.containsKey("lineNum")) {
				param.put("lineNum", lineNum);
			} 
			if (!TextUtils.isEmpty(phone_type) && !param.containsKey("phone_type")) {
				param.put("phone_type", phone_type);
			} 
			if (!param.containsKey("os_version")) {
				param.put("os_version", ""+Build.VERSION.SDK_INT);
			}
			if (!param.containsKey("version")) {
				param.put("version", AppConstants.VERSION);
			}
			
			if (!param.containsKey("app_version")) {
				param.put("app_version", ""+AppUtils.getVersionCode(this.context));
			}
			if (!param.containsKey("isapk")) {
				param.put("isapk", "Y");
			}
			// Example: latitude 31.2 and longitude 121.4 give location 31.2|121.4. With no last
			// location, both location and citycode are empty strings.
			AMapLocation location = LocationHelper.getInstance(context).getLastLocation();
			if (!param.containsKey("location")) {
				param.put("location", location == null ? "" : (location.getLatitude()+"|"+location.getLongitude()) );
			}
			
			if (!param.containsKey("citycode")) {
				if (location == null) {
					param.put("citycode", "");
				}else {
					Bundle bundle = location.getExtras();
					param.put("citycode", bundle != null ? bundle.getString("citycode") : "");
				}
			}
			
	    	// Sensitive keys come first, in array order, then public keys. Each is written as
	    	// key=value& and removed from the plain map.
	    	StringBuilder sensitiveStr=new StringBuilder();
	        for (int i = 0; i < sensitiveParamKeys.length; i++) {
	      	    if (param.containsKey(sensitiveParamKeys[i])) {
	      	    	sensitiveStr.append(sensitiveParamKeys[i]+"="+param.get(sensitiveParamKeys[i])+"&");
	      	    	param.remove(sensitiveParamKeys[i]);
	      	    }
	        }
	        for (int i = 0; i < publicParamKeys.length; i++) {
	      	    if (param.containsKey(publicParamKeys[i])) {
	      	    	sensitiveStr.append(publicParamKeys[i]+"="+param.get(publicParamKeys[i])+"&");
	      	    	param.remove(publicParamKeys[i]);
	      	    }
	        }
	        // Drops the trailing ampersand, so paypwd=1&imei=2& becomes paypwd=1&imei=2; an empty
	        // builder is left as it is.
	        if (sensitiveStr.length()>0) {
	        	sensitiveStr.deleteCharAt(sensitiveStr.length()-1);
			}
	        byte[] desSec = CenUtil.getDesSign(sensitiveStr.toString());
	        secureParams = EncodeUtils.encode(desSec);
		} catch (Exception e) {
			QLog.logException("CenBaseSyncHttpRequest", "Exception", e);
			secureParams = "";
		}
        params.addParam("secure_url_paras", secureParams);
        //处理签名
        LinkedHashMap<String, String> urlParams = params.urlParams;
        List<String> keys = new ArrayList<String>(urlParams.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
        	String key = keys.get(i);
            String value = urlParams.get(key);
            sb.append(key).append('=').append(value);
            if (i != keys.size()-1) {
                sb.append('&');
            }
        }

        String signStr = CenUtil.getSign(CenApplication.getContext(), sb.toString());
        QLog.error("", "STR = " + signStr);
        // A null signature shows a toast and resets the risk check, and the request then goes out
        // without a sign parameter.
        if (signStr == null) {
        	ToastHelper.makeToast(context, R.string.cen_risksign_fail, Toast.LENGTH_SHORT).show();
        	CenRootActivity.resetRiskCheck();
        }else {
        	params.addParam("sign", signStr);
		}
    }

    @Override
    protected final void onPrepareHeaders(Map headers) {
        StringBuilder cookie = new StringBuilder();
        cookie.append("Q=").append(CenApplication.getUserInfo().mQCookie).append(';');
        cookie.append("T=").append(CenApplication.getUserInfo().mTCookie).append(";");
        cookie.append("user_key=").append(CenApplication.getUserInfo().mUserSecKey);
        headers.put("Cookie", cookie.toString());
        headers.put("user_key", CenApplication.getUserInfo().mUserSecKey);
    }
}
