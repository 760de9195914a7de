/*
 * Receives an AsyncRequest outcome as a status code, with the parsed JSON when the status is 1.
 */
package com.zentero.framework.http.request;

import org.json.JSONObject;

public interface JsonCallback {
	public void onResult(int status, JSONObject j);
}
