/*
 * Holds one response's headers and body so that BytesResponseHandler.handleSuccess can receive
 * them later, either run inline or posted to a handler.
 */
package com.zentero.framework.http.handler;

import org.apache.http.Header;

final class BytesDeliveryTask implements Runnable {

	final BytesResponseHandler handler;
	final Header[] headers;
	final byte[] body;

	BytesDeliveryTask(BytesResponseHandler handler, Header[] headers,
			byte[] body) {
		this.handler = handler;
		this.headers = headers;
		this.body = body;
	}

	@Override
	public final void run() {
		BytesResponseHandler h=handler;
		Header[] hs=headers;
		byte[] b=body;

		h.handleSuccess(hs, b);
	}
}
