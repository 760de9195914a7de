/*
 * Turns the charge token response into a token and key for the listener. The record's encrypt_data
 * is decoded, decrypted with the secret given to this connection, and parsed as JSON. The loading
 * indicator is dismissed after both success and failure.
 */
package com.valvifen.paycentre.main.gamecharge;

import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.util.EncodeUtils;

import org.json.JSONObject;

public final class CenGameChargeTokenConnection extends CenGameChargeBaseConnection
{
	final String secret;
	final CenGameChargeTokenListener listener;
	final CenGameChargeController controller;


	public CenGameChargeTokenConnection(CenGameChargeController controller,String secret, CenGameChargeTokenListener listener)
	{
	    
	    this.controller = controller;
	    this.secret = secret;
	    this.listener = listener;
	}

	@Override
	public final void onFailure(int statusCode, String message) {
		this.listener.onError(message);
		this.controller.activity.dismissLoading();
	}

	@Override
	public final void onResult(boolean success, JSONObject result) {
		
		try {
			// A missing record object throws a NullPointerException here, which the catch below
			// turns into status 8 like any other parse error.
			String record = result.optJSONObject("record").optString("encrypt_data");
			byte[] encrypt = EncodeUtils.decode(record);
			// decrypt the record with the key handed to this connection
			encrypt = PPUtils.getDeAesSign(this.context, encrypt, this.secret);
			String content = new String(encrypt);
			JSONObject contentObject = new JSONObject(content);
			String tokenResult = contentObject.getString("token");
			// This seckey from the response is a separate value from the secret field used to
			// decrypt, and only the new one goes to the listener.
			String secret = contentObject.getString("seckey");
			this.listener.onToken(tokenResult, secret);
		} catch(Exception e) {
			QLog.error("CenGameChargeDataConnection", e);
			handleStatus(8);
		}
		this.controller.activity.dismissLoading();

	}
}
