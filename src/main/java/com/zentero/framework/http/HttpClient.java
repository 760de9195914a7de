/*
 * Couples request settings with an AsyncHttpClient; the one-argument constructor creates a client
 * that shares the context's thread pool.
 */
package com.zentero.framework.http;

import android.content.Context;

public final class HttpClient extends RequestConfig {
	public AsyncHttpClient asyncClient;

	public HttpClient(Context context) {
		this(context, new AsyncHttpClient(context));
	}

	public HttpClient(Context context, AsyncHttpClient asyncClient) {
		super(context);
		this.asyncClient = asyncClient;
	}
}
