/*
 * Extracts a token and seckey from the signed response. record.encrypt_data is decoded, decrypted
 * with the caller-given key via PPUtils, and parsed as JSON. The loading indicator is dismissed on
 * both the result and the failure path.
 */
package com.valvifen.paycentre.main.lifeservice;

import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.util.EncodeUtils;

import org.json.JSONObject;

public final class TokenCallback extends SignedBaseCallback {
	
	final LifeServiceParams params;
	final String encKey;
	final TokenListener callback;
	
	public TokenCallback(LifeServiceParams params, String encKey, TokenListener callback) {
		super();
		
		this.params = params;
		this.encKey = encKey;
		this.callback = callback;
	}
	
	@Override
	public final void onFailure(int code, String desc) {
		callback.onFailure(desc);
		params.activity.dismissLoading();
	}
	
	@Override
	public final void onResult(boolean success, JSONObject json) {
		try {
			// A missing record throws here, and getString throws when token or seckey is absent;
			// the catch turns each of these into status 8.
			String encrypted = json.optJSONObject("record").optString("encrypt_data");
			byte[] bs = EncodeUtils.decode(encrypted);
			bs = PPUtils.getDeAesSign(context, bs, encKey);
			JSONObject json2 = new JSONObject(new String(bs));
			String token = json2.getString("token");
			String seckey = json2.getString("seckey");
			callback.onTokenReceived(token, seckey);
		} catch (Exception e) {
			QLog.error("CenLSDataConnection", e);
			handleStatus(8);
		}
		// Runs after the try/catch, so the indicator is dismissed whether the listener got a token
		// or the status path ran.
		params.activity.dismissLoading();
	}
}
