/*
 * Parses the body into a JSONObject with the inherited parseJson and passes it, with the headers,
 * to the subclass's parseModel, whose result becomes the parsed response.
 */
package com.zentero.framework.http.handler;

import com.zentero.framework.QLog;
import com.zentero.framework.http.ResponseHandler;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

public abstract class JSONModelResponseHandler extends ResponseHandler {
	@Override
	public void handleStatus(int status) {
	}

	@Override
	public void handleSuccess(Header[] headers, Object response) {
	}

	@Override
	public final Object parseResponse(Header[] headers, HttpEntity entity) {
		Object obj = null;
		try {
			JSONObject json = parseJson(entity);
			obj = parseModel(headers, json);
		} catch (IOException e) {
			QLog.error("JSONModelResponseHandler", e);
		}
		return obj;
	}

	protected abstract Object parseModel(Header[] headers, JSONObject json);
}
