/*
 * Runs the request task on the calling thread and wraps its raw result in a SyncHttpResponse; a
 * request that cannot be built yields a response with status 5.
 */
package com.zentero.framework.http;

import android.content.Context;

import com.zentero.framework.QLog;

public class SyncHttpRequest extends BaseHttpRequest {
	public SyncHttpRequest(Context context) {
		super(context);
	}

	@Override
	final Object performRequest(RequestTask task, ResponseHandler handler) {
		QLog.debug("SyncHttpRequst", "making sync request");
		RawResponse raw = task.executeSync();
		return new SyncHttpResponse(raw);
	}

	@Override
	final Object createErrorResult() {
		return new SyncHttpResponse(null);
	}
}
