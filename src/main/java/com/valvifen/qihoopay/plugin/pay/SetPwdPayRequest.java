/*
 * Builds the signed POSTs to PayUrls.initQidPaypwdPath that set a payment password together with a
 * security question. Both methods hash and encrypt the secrets with the order's secretKey through
 * HashUtil.hash, PPUtils.getAesSign and EncodeUtils.encode. They place the results in a
 * LinkedHashMap in a fixed key order, add secure_url_paras and then sign. requestSetPwd proves
 * identity with the login password, while requestSetPwdBindPhone uses an SMS code and an empty
 * loginpwd. QUESTIONS holds six preset question texts.
 */
package com.valvifen.qihoopay.plugin.pay;

import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.utils.HashUtil;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.EncodeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** 设置支付密码*/ 
public final class SetPwdPayRequest {
	
    private final RootActivity activity;
    private final JsonCallback callback;

    public SetPwdPayRequest(RootActivity activity, JsonCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final AsyncRequest requestSetPwd(String loginPwd, String payPwd, String question, String answer) {
        // LinkedHashMap keeps insertion order, so the fields reach getSecureUrlParams and sign in the
        // order they are put below.
        Map<String, String> map = new LinkedHashMap<String, String>();
        // ts is taken once, before the encryption work, so it records when the method started
        // rather than when the map is filled.
        String ts = Long.toString(System.currentTimeMillis());
		String answer_sdk = "";
		String loginpwd_sdk = "";
		String paypwdo_sdk = "";
		String paypwd_sdk = "";
        String secretKey = activity.orderModel.secretKey;
		byte[] paypwd_arr = {};
        // The steps run in order inside one try. If one throws, the fields set before it keep
        // their values, the rest stay empty strings, and the request is still built. For example,
        // a failure on the payPwd step leaves loginpwd filled and paypwd, paypwdo and answer
        // empty.
        try {
            loginpwd_sdk = EncodeUtils.encode(PPUtils.getAesSign(HashUtil.hash(loginPwd), secretKey));
            // The pay password is sent twice: paypwd from the prefixed hash and paypwdo from the
            // unprefixed one. The answer also gets the prefix, while loginpwd does not.
            paypwd_arr = PPUtils.getAesSign(HashUtil.hash("SALT_PLACEHOLDER" + payPwd), secretKey);
            paypwdo_sdk = EncodeUtils.encode(PPUtils.getAesSign(HashUtil.hash(payPwd), secretKey));
            paypwd_sdk = EncodeUtils.encode(paypwd_arr);
            answer_sdk = EncodeUtils.encode(PPUtils.getAesSign(HashUtil.hash("SALT_PLACEHOLDER" + answer), secretKey));
        } catch (Exception e) {
        	QLog.info("SetPwdPay", "Execption", e);
        }
		
        map.put("answer", answer_sdk);
		map.put("loginpwd", loginpwd_sdk);
		map.put("paypwd", paypwd_sdk);
        map.put("paypwdo", paypwdo_sdk);
        // question is sent as given, neither hashed nor encrypted.
        map.put("question", question);
		map.put("token",activity.orderModel.token);
        map.put("ts", ts);
        map.put("version", AppConstants.VERSION);
        
        try {
        	String secure_url_paras = PPUtils.getSecureUrlParams(activity, map, secretKey);
        	map.put("secure_url_paras", secure_url_paras);
        } catch (Exception e) {
        	QLog.info("SetPwdPay", "Exception", e);
        }
        
        String sign = AppUtils.sign(map, secretKey);
        map.put("sign", sign);

        RequestFactory rf = new RequestFactory();
        return rf.create(activity, HttpMethod.POST, PayUrls.initQidPaypwdPath, map, null, callback);
    }
    
    /**
     * smscode_sdk is sent unchanged and loginpwd is sent as an empty string, so the keys follow
     * requestSetPwd's order with smscode placed after loginpwd. The pay password and answer are
     * processed exactly as in requestSetPwd, with the same partial-failure behaviour.
     */
    public final AsyncRequest requestSetPwdBindPhone (String smscode_sdk, String paypwd, String question, String answer) {
      Map<String, String> map = new LinkedHashMap<String, String>();
      String ts = Long.toString(System.currentTimeMillis());
      String answer_sdk = "";
      String paypwdo_sdk = "";
      String paypwd_sdk = "";
      String secretKey = activity.orderModel.secretKey;
      byte[] paypwd_arr = {};
      try {
    	  
          paypwd_arr = PPUtils.getAesSign(HashUtil.hash("SALT_PLACEHOLDER" + paypwd), secretKey);
          paypwdo_sdk = EncodeUtils.encode(PPUtils.getAesSign(HashUtil.hash(paypwd), secretKey));
          paypwd_sdk = EncodeUtils.encode(paypwd_arr);
          answer_sdk = EncodeUtils.encode(PPUtils.getAesSign(HashUtil.hash("SALT_PLACEHOLDER" + answer), secretKey));
      } catch (Exception e) {
    	  QLog.info("SetPwdPay", "Execption", e);
      }
      
      map.put("answer", answer_sdk);
      map.put("loginpwd", "");
      map.put("smscode", smscode_sdk);
      map.put("paypwd", paypwd_sdk);
      map.put("paypwdo", paypwdo_sdk);
      map.put("question", question);
      map.put("token",activity.orderModel.token);
      map.put("ts", ts);
      map.put("version", AppConstants.VERSION);
      // 验证码不写入日志
      QLog.debug("SetPwdPay", "requestSetPwdPayBindPhone, smscode is : ******");
      QLog.debug("SetPwdPay", "requestSetPwdPayBindPhone, question is : " + question);
      // Same order as requestSetPwd: secure_url_paras is derived from the fields above, then the
      // sign covers those fields plus secure_url_paras.
      try {
      	String secure_url_paras = PPUtils.getSecureUrlParams(activity, map, secretKey);
      	map.put("secure_url_paras", secure_url_paras);
      } catch (Exception e) {
      	QLog.info("SetPwdPay", "Exception", e);
      }
      
      String sign = AppUtils.sign(map, secretKey);
      map.put("sign", sign);

      RequestFactory rf = new RequestFactory();
      return rf.create(activity, HttpMethod.POST, PayUrls.initQidPaypwdPath, map, null, callback);
  }
	
	/**
	 * Six fixed question texts; neither request method checks its question argument against this
	 * list.
	 */
	public static final String[] QUESTIONS = new String[] { "您最喜爱的明星",
		"您最喜爱的城市", "您父亲的生日", "您最喜爱的食物", "您初中英语老师的名字","您最喜爱哪款车" };

}
