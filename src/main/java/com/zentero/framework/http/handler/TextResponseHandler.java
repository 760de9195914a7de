/*
 * Reads the body as a string with the inherited getEntityString, logs it and returns it as the
 * parsed response. handleSuccess casts that string back and forwards it to onTextReceived.
 */
package com.zentero.framework.http.handler;

import com.zentero.framework.QLog;
import com.zentero.framework.http.ResponseHandler;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class TextResponseHandler extends ResponseHandler {

	@Override
	public void handleStatus(int status) {
	}

	@Override
	public void handleSuccess(Header[] headers, Object response) {
		onTextReceived(headers, (String) response);
	}

	public void onTextReceived(Header[] headers, String result) {

	}

	@Override
	public final Object parseResponse(Header[] headers, HttpEntity entity) throws IOException {
		String r= super.getEntityString(entity);
		QLog.debug("TextResponseHandler",r);
		return r;
	}
}
