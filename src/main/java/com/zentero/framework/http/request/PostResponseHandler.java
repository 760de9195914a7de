/*
 * Applies the same mapping as GetResponseHandler to POST responses: statuses clamp to at most 5,
 * parsed JSON reports 1 and unparsable text reports 5.
 */
package com.zentero.framework.http.request;

import com.zentero.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PostResponseHandler extends TextResponseHandler {

	final AsyncRequest task;

	PostResponseHandler(AsyncRequest task) {
		this.task = task;
	}

	@Override
	public final void handleStatus(int status) {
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

	@Override
	public final void handleCancel() {
		task.callback.onResult(-1, null);
	}

}
