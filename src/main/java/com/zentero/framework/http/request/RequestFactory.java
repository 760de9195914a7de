package com.zentero.framework.http.request;

import android.content.Context;

import java.util.Map;

public final class RequestFactory {

	/**
	 * The headers argument is not forwarded; the request is built without
	 * extra headers.
	 */
	public static AsyncRequest create(Context context, HttpMethod method,
			String url, Map params, Map headers, JsonCallback callback) {
		// Returns an unstarted request. Nothing is sent until execute() is called.
		return new AsyncRequest(context, method, url, params, null,
				callback);
	}
}
