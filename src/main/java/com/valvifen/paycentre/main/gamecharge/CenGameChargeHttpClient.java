/*
 * HTTP client for game-charge calls: it sets the timeouts and hands its context to every
 * CenBaseResponseHandler. In onPrepareParams it adds the user id, app version, IMEI and client IP,
 * then a signature over the parameters. post goes through sendRequest and get through
 * sendRequestDirect, so handlers on both paths receive the context.
 */
package com.valvifen.paycentre.main.gamecharge;

import android.content.Context;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.CenNoUserHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.http.ResponseHandler;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CenGameChargeHttpClient extends CenNoUserHttpRequest
{
	/**
	 * Shared with CenGameChargeBaseConnection.signParams, so both signing paths use the same key.
	 */
	public static String signKey = com.valvifen.paycentre.main.common.CenUtil.SIGN_KEY;
	private Context context;

	public CenGameChargeHttpClient(Context context) {
		super(context);
		this.context = context;
		// Connect and read limits in the base class's units; a read may take four times as long as
		// a connect.
		this.connectTimeout = 15000;
		this.readTimeout = 60000;
	}

	@Override
	public final RequestHandle sendRequest(String url,
			Map headers, RequestParams params, ResponseHandler handler) {
		// Handlers such as CenGameChargeTokenConnection read this context when decrypting a
		// result, so it must be set before the request is sent.
		if(handler instanceof CenBaseResponseHandler) {
			((CenBaseResponseHandler)handler).context = this.context;
		}

		return super.sendRequest(url, headers, params, handler);
	}
	
	// Adds the client parameters and signs the request with signKey.
	@Override
	public final void onPrepareParams(RequestParams params){
		super.onPrepareParams(params);
		// A qid already supplied by the caller is kept. Without one and with no logged-in user, an
		// error message is shown, but the request is still prepared without a qid.
		if(!params.urlParams.containsKey("qid")){
			if(CenApplication.getUserInfo().isEmpty()) {
				CenRootActivity.showErrorMessage(R.string.cen_nologin);
			} else {
				params.addParam("qid", CenApplication.getUserInfo().mQid);
			}
		}

		params.addParam("c_version", "" + AppUtils.getVersionCode(this.context));
		params.addParam("c_imei", AppUtils.getImei(this.context));
		params.addParam("c_ip", AppUtils.getClientIp());
		// Dropping any earlier sign keeps the old value out of the map handed to AppUtils.sign,
		// and the fresh signature is added last.
		params.removeParam("sign");
		LinkedHashMap p = params.urlParams;
		List list = new ArrayList(p.keySet());
		Collections.sort(list);
		StringBuilder builder = new StringBuilder();
		
		// sorted key=value&... string; the signature below is computed from the map itself
		for(int i = 0; i < list.size(); i++) {
			String k = (String)list.get(i);
			String v = (String)p.get(k);
			builder.append(k).append('=').append(v);
			if(i != list.size() - 1) {
			    builder.append('&');
			}
		}

		params.addParam("sign", AppUtils.sign(p, signKey));
	}

	@Override
	public final RequestHandle sendRequestDirect(String url,
			Map headers, RequestParams params, ResponseHandler handler) {
		if(handler instanceof CenBaseResponseHandler) {
			((CenBaseResponseHandler)handler).context = this.context;
		}

		return super.sendRequestDirect(url, headers, params, handler);
	}

	@Override
	public final Object post(String url, Map headers, RequestParams params, ResponseHandler handler) {
		return this.sendRequest(url, headers, params, handler);
	}

	@Override
	public final Object get(String url, Map headers, RequestParams params, ResponseHandler handler) {
		return this.sendRequestDirect(url, headers, params, handler);
	}
	
}
