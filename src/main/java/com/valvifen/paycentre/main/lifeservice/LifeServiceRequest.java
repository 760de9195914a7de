/*
 * HTTP request for life-service calls that hands its stored context to response handlers and signs
 * its parameters in onPrepareParams. That method adds the client version, IMEI and IP, drops any
 * earlier sign, and adds a new one computed with the shared key over the whole parameter map.
 * Responses are checked with the same key through SignedBaseCallback. post routes through
 * sendRequest and get through sendRequestDirect.
 */
package com.valvifen.paycentre.main.lifeservice;

import android.content.Context;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.CenNoUserHttpRequest;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.http.ResponseHandler;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LifeServiceRequest extends CenNoUserHttpRequest {
	public LifeServiceRequest(Context c) {
		super(c);
		appContext = c;

		connectTimeout = 15000;
		readTimeout = 60000;
	}

	private Context appContext;
	// Signing key, also used by SignedBaseCallback
	public static String signKey = com.valvifen.paycentre.main.common.CenUtil.SIGN_KEY;

	@Override
	public final RequestHandle sendRequest(String url, Map headers,
			RequestParams params, ResponseHandler handler) {
		// Handlers of the app's base type get this request's context before dispatch; other
		// handler types pass through unchanged.
		if (handler instanceof CenBaseResponseHandler) {
			((CenBaseResponseHandler) handler).context = appContext;
		}
		return super.sendRequest(url, headers, params, handler);
	}

	@Override
	public final void onPrepareParams(RequestParams params) {
		super.onPrepareParams(params);
		params.addParam("c_version", "" + AppUtils.getVersionCode(appContext));
		params.addParam("c_imei", AppUtils.getImei(appContext));
		params.addParam("c_ip", AppUtils.getClientIp());
		// Removing an earlier sign keeps it out of the map that is about to be signed, so a reused
		// params object carries only the new signature.
		params.removeParam("sign");
		LinkedHashMap<String, String> mParams = params.urlParams;
		List<String> names = new ArrayList<String>(mParams.keySet());
		Collections.sort(names);
		StringBuilder args = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			String value = mParams.get(name);
			args.append(name).append('=').append(value);
			if (i != names.size() - 1) {
				args.append('&');
			}
		}
		// The signature covers the full map, including timestamp, session cookies and the three
		// client fields added above, so every such addition must come before this call.
		String sign = AppUtils.sign(mParams, signKey);
		// Added only after signing, so sign never feeds into its own value.
		params.addParam("sign", sign);
	}

	@Override
	public final RequestHandle sendRequestDirect(String url,
			Map headers, RequestParams params,
			ResponseHandler handler) {
		if (handler instanceof CenBaseResponseHandler) {
			((CenBaseResponseHandler) handler).context = appContext;
		}
		return super.sendRequestDirect(url, headers, params, handler);
	}

	@Override
	public final Object post(String url, Map headers,
			RequestParams params, ResponseHandler handler) {
		// post and get differ only in route: post uses sendRequest and get uses sendRequestDirect,
		// and both set the handler context first.
		return sendRequest(url, headers, params, handler);
	}

	@Override
	public final Object get(String url, Map headers,
			RequestParams params, ResponseHandler handler) {
		return sendRequestDirect(url, headers, params, handler);
	}

}
