/*
 * Holds one JSON request's settings and sends it on a new AsyncHttpClient. The outcome goes
 * through GetResponseHandler or PostResponseHandler to the JsonCallback. Nothing is sent until
 * execute, and cancel acts only once execute has stored a handle.
 */
package com.zentero.framework.http.request;

import android.content.Context;

import com.zentero.framework.http.AsyncHttpClient;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;

import java.util.Map;

public final class AsyncRequest {

	JsonCallback callback;
	private Context context;
	private String url;
	private HttpMethod method;
	private Map headers;
	private RequestParams params;
	private RequestHandle request;
	private boolean retryEnabled = true;
	private int connectTimeout = 0;
	private int readTimeout = 0;

	AsyncRequest(Context context, HttpMethod method, String url,
			Map params, Map headers, JsonCallback callback) {
		this.context = context;
		this.url = url;
		this.method = method;
		this.params = new RequestParams(params);
		this.headers = headers;
		this.callback = callback;
	}

	/**
	 * The copy shares target, params and callback but has no handle and default retry and timeout
	 * settings, so it can be executed again.
	 */
	private AsyncRequest(AsyncRequest task) {
		this.context = task.context;
		this.url = task.url;
		this.method = task.method;
		this.params = task.params;
		this.headers = task.headers;
		this.callback = task.callback;
	}

	public final AsyncRequest copy() {
		return new AsyncRequest(this);
	}

	public final void execute() {
		// Once a handle is stored, later calls send nothing, so use copy to repeat the request.
		if (request == null) {
			AsyncHttpClient client = new AsyncHttpClient(context);
			client.keepAlive = retryEnabled;
			// Timeouts of zero or below leave the client's own values.
			if (connectTimeout > 0)
				client.connectTimeout = connectTimeout;
			if (readTimeout > 0)
				client.readTimeout = readTimeout;

			if (method == HttpMethod.GET) {
				request = (RequestHandle) client.get(url, headers, params,
						new GetResponseHandler(this));
			} else {
				request = (RequestHandle) client.post(url, headers, params,
						new PostResponseHandler(this));
			}
		}
	}

	public final void cancel() {
		if (request != null)
			request.cancel();
	}

	@Override
	public final Object clone() {
		return copy();
	}

}
