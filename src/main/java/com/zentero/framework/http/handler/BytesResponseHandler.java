/*
 * Reads a whole HTTP entity into memory and reports progress as it goes. It then passes the bytes
 * to handleSuccess through a BytesDeliveryTask, and parseResponse returns the same array.
 */
package com.zentero.framework.http.handler;

import com.zentero.framework.http.ResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class BytesResponseHandler extends ResponseHandler {
	@Override
	public final void handleStatus(int status) {
	}

	@Override
	public final void handleSuccess(Header[] headers, Object response) {
	}

	@Override
	public final Object parseResponse(Header[] headers, HttpEntity entity) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int bytesRead;
			int progress = 0;
			// The content length is cast to int and passed to handleProgress as the total.
			// HttpEntity reports a negative value when the length is unknown.
			int length = (int) entity.getContentLength();
			InputStream is = entity.getContent();
			while ((bytesRead = is.read(buffer)) > 0) {
				os.write(buffer, 0, bytesRead);
				progress += bytesRead;
				handleProgress(progress, length);
			}
			final byte[] b = os.toByteArray();
			Runnable deliveryTask = new BytesDeliveryTask(this, headers, b);
			// With useLooper the delivery is posted through the inherited handler, and it is
			// skipped if the current thread was interrupted. Otherwise it runs on this thread
			// before the method returns.
			if(useLooper) {
				Thread thread=Thread.currentThread();
				if(!thread.isInterrupted() && thread.isAlive())
					handler.post(deliveryTask);
			}
			else {
				deliveryTask.run();
			}
			return b;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Rethrows any exception, checked ones included, without wrapping it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
