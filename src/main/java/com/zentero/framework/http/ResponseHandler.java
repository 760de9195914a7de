/*
 * Turns request callbacks into Messages with codes 100 to 107 and routes them to the overridable
 * handle methods. When useLooper is false, as it stays for synchronous requests, postMessage
 * dispatches at once on the calling thread. AsyncHttpClient sets useLooper and a
 * ResponseMessageHandler, so messages are delivered on the main thread instead. Each message
 * carries its arguments as an Object array in obj, which dispatchMessage unpacks by code.
 */
package com.zentero.framework.http;

import android.os.Message;
import android.text.TextUtils;

import com.zentero.framework.QLog;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseHandler implements ResponseCallback {
	/**
	 * Charset used to decode response bodies; an empty or null name falls back to UTF-8.
	 */
	private String charset;
	public boolean useLooper;
	public ResponseMessageHandler handler;
	public long lastProgressTime;

	public ResponseHandler() {
		this("UTF-8");
	}

	private ResponseHandler(String charsetName) {
		if (TextUtils.isEmpty(charsetName))
			this.charset = "UTF-8";
		else
			this.charset = charsetName;
	}

	/**
	 * With the looper the message is taken from the pool and bound to the handler; otherwise a
	 * plain Message is built, because it is dispatched directly.
	 */
	public Message obtainMessage(int what, Object... args) {
		Message message;
		if (this.useLooper)
			message = Message.obtain(this.handler);
		else {
			message = new Message();
		}
		message.what = what;
		message.obj = args;
		return message;
	}
	
	protected final String getEntityString(HttpEntity entity) throws IOException {
		return EntityUtils.toString(entity, this.charset);
	}

	public void handleFinish() {
	}

	public void handleProgress(int current, int total) {
	}

	@Override
	public final void onError(int code, Exception exception) {
		postMessage(obtainMessage(104, new Object[] { Integer.valueOf(code), exception}));
	}

	void dispatchMessage(Message message) {
		Object[] args = (Object[]) message.obj;
		switch (message.what) {
		case 100:
			handleStart();
			break;
		case 101:
			handleSuccess((Header[]) args[0], args[1]);
			break;
		case 102:
			handleStatus(((Integer) args[0]).intValue());
			break;
		case 103:
			handleFinish();
			break;
		case 104:
			// A failed exchange reaches the handler as its status code.
			handleStatus(((Integer) args[0]).intValue());
			break;
		case 105:
			handleCancel();
			break;
		case 106:
			// Progress messages are not forwarded to a handler method.
			((Integer) args[0]).intValue();
			((Integer) args[1]).intValue();
			break;
		case 107:
			handleProgress(((Integer) args[0]).intValue(),
					((Integer) args[1]).intValue());
		}
	}

	public abstract void handleSuccess(Header[] headers,
			Object body);

	public abstract void handleStatus(int status);

	/**
	 * Returns null, after logging the text, when the body is not valid JSON; read failures
	 * propagate as IOException.
	 */
	protected final JSONObject parseJson(HttpEntity entity) throws IOException {
		String content = getEntityString(entity);
		try {
			return new JSONObject(content);
		} catch (JSONException e) {
			QLog.warn("BaseResponseHandler", "wrong json format : " + content);
		}
		return null;
	}

	public void handleCancel() {
	}

	/**
	 * A total of zero or less or a negative current is ignored. lastProgressTime starts at zero,
	 * so the first valid call is delivered, while any call within a second of the last delivered
	 * one, including a final one, is dropped.
	 */
	@Override
	public final void onProgress(int current, int total) {
		// Progress is reported at most once per second.
		if ((total <= 0) || (current < 0)
				|| (System.currentTimeMillis() - this.lastProgressTime < 1000L))
			return;
		this.lastProgressTime = System.currentTimeMillis();

		postMessage(obtainMessage(107, new Object[] { Integer.valueOf(current),
				Integer.valueOf(total) }));
	}
	
	/**
	 * With the looper, a message is dropped when the calling thread is interrupted.
	 */
	public void postMessage(Message message) {
		if(!this.useLooper){
			dispatchMessage(message);
			
		}else if ((Thread.currentThread().isInterrupted())
				|| (!Thread.currentThread().isAlive())) {
			return;
		}else{
			this.handler.sendMessage(message);
		}
	}

	@Override
	public final void onSuccess(Header[] headers, Object body) {
		postMessage(obtainMessage(101, new Object[] { headers,
				body }));
	}

	public void handleStart() {
	}

	@Override
	public final void onStatus(int status) {
		postMessage(obtainMessage(102, new Object[] { Integer.valueOf(status) }));
	}

	@Override
	public final void onStart() {
		postMessage(obtainMessage(100, new Object[0]));
	}
	
	@Override
	public final void onFinish() {
		postMessage(obtainMessage(103, new Object[0]));
	}

	@Override
	public final void onCancel() {
		postMessage(obtainMessage(105, new Object[0]));
	}

}
