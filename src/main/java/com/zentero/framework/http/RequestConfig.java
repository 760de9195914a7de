/*
 * Holds a request's description: URL, parameters, response handler, headers and method, which
 * defaults to POST.
 */
package com.zentero.framework.http;

import android.content.Context;

import java.util.Map;

public abstract class RequestConfig {
	Context context;
	public String url;
	public RequestParams params;
	public ResponseHandler responseHandler;
	public Map headers;
	public RequestMethod method = RequestMethod.POST;

	public RequestConfig(Context context) {
		this.context = context;
	}
}
