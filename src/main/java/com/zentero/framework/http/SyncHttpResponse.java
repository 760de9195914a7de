/*
 * Copies status, headers and body from a raw response. With no raw response the status is 5, and a
 * ClassCastException while copying sets status 9 and clears the body.
 */
package com.zentero.framework.http;

import org.apache.http.Header;

import com.zentero.framework.QLog;

public final class SyncHttpResponse {
	public int statusCode;
	private Header[] headers;
	public Object body;

	SyncHttpResponse(RawResponse raw) {
		if (raw == null) {
			this.statusCode = 5;
			return;
		}

		try {
			this.statusCode = raw.statusCode;
			this.headers = raw.headers;
			this.body = raw.body;
		} catch (ClassCastException e) {
			QLog.info("SyncHttpRequst", "SyncHttpRequest classcastfailed",
					e);
			this.statusCode = 9;
			this.body = null;
		}
	}
}
