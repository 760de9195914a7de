/*
 * Delivers queued response messages to a ResponseHandler on the thread whose looper it was created
 * on; the handler is held weakly, so messages for a collected handler are dropped.
 */
package com.zentero.framework.http;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class ResponseMessageHandler extends Handler {
	private WeakReference target;

	ResponseMessageHandler(ResponseHandler responseHandler) {
		this.target = new WeakReference(responseHandler);
	}

	@Override
	public final void handleMessage(Message message) {
		ResponseHandler responseHandler = (ResponseHandler) this.target.get();
		if (responseHandler != null)
			responseHandler.dispatchMessage(message);
	}
}
