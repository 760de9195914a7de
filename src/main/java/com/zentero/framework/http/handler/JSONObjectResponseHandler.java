/*
 * parseResponse turns the body into a JSONObject, and handleSuccess casts it back and forwards it
 * to the overridable onJsonReceived hook.
 */
package com.zentero.framework.http.handler;

import com.zentero.framework.QLog;
import com.zentero.framework.http.ResponseHandler;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class JSONObjectResponseHandler extends ResponseHandler {

	public JSONObject parseJsonObject(Header[] headers, HttpEntity entity) {
		try {
			return parseJson(entity);
		} catch (IOException e) {
			QLog.error("JSONObjectResponseHandler", e);
		}
		return null;
	}

	@Override
	public void handleStatus(int status) {

	}

	@Override
	public void handleSuccess(Header[] headers, Object response) {
		onJsonReceived(headers, (JSONObject) response);
	}

	public void onJsonReceived(Header[] headers, JSONObject jsonObject) {

	}

	@Override
	public Object parseResponse(Header[] headers, HttpEntity entity) {
		return parseJsonObject(headers, entity);
	}
}
