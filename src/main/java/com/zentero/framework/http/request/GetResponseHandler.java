/*
 * Maps a GET response to callback results. Statuses above 5 are clamped to 5 and reported with
 * null, a body that parses as JSON gives 1 and any other body gives 5.
 */
package com.zentero.framework.http.request;

import com.zentero.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class GetResponseHandler extends TextResponseHandler {
	final AsyncRequest task;

	GetResponseHandler(AsyncRequest task) {
		this.task = task;
	}

	@Override
	public final void handleStatus(int status) {
		// For example, status 7 is reported as 5, and statuses up to 5 pass through unchanged.
		if (status > 5) {
			status = 5;
		}
		task.callback.onResult(status, null);
	}

	@Override
	public final void handleSuccess(Header[] headers, Object response) {
		onTextReceived(headers, (String) response);
	}

	@Override
	public final void onTextReceived(Header[] headers, String result) {
		try {
			JSONObject json = new JSONObject(result);
			task.callback.onResult(1, json);
		} catch (JSONException e) {
			task.callback.onResult(5, null);
		}
	}
}
