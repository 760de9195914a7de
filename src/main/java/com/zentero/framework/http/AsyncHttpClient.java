package com.zentero.framework.http;

import android.content.Context;
import android.os.Looper;

import com.zentero.framework.QLog;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Clients built with the same Context share one pool of up to 5 threads, which end when idle.
 * The map has weak keys, so a pool entry goes away once its Context is no longer referenced
 * elsewhere.
 */
public class AsyncHttpClient extends BaseHttpRequest {
	// One thread pool is shared by all clients created for the same context.
	private static final WeakHashMap threadPools = new WeakHashMap();
	private ExecutorService executor;

	public AsyncHttpClient(Context context) {
		super(context);
		// Reuse the pool already made for this context; otherwise create one and record it for the
		// next client.
		if (threadPools.get(context) != null) {
			this.executor = ((ExecutorService) threadPools.get(context));
		} else {
			this.executor = Executors.newScheduledThreadPool(5);
			ScheduledThreadPoolExecutor pool = ((ScheduledThreadPoolExecutor) this.executor);
			// Idle threads end, so a pool whose context is gone leaves no threads behind.
			pool.allowCoreThreadTimeOut(true);
			threadPools.put(context, pool);
			this.executor = pool;
		}
	}

	@Override
	final Object performRequest(RequestTask task, ResponseHandler handler) {
		QLog.debug("AsyncHttpClient", "making async request");
		AsyncRequest request = new AsyncRequest(task);
		// Responses are delivered through a Handler, so requests must start on the main thread.
		if (Looper.myLooper() != null && Looper.getMainLooper() == Looper.myLooper()) {
			// The handler is set up before the task is submitted, so every message the worker
			// posts goes to the main-thread Handler.
			handler.handler = new ResponseMessageHandler(handler);
			handler.useLooper = true;
			executor.execute(task);
			// Registering lets RequestRegistry.cancelRequests and setPaused reach this request
			// through its context.
			RequestRegistry.addRequest(this.context, request);
			return request;
		}

		QLog.error("BaseResponseHandler",
				"can not handle the asyncrequest which is not create from mainthread !");
		// get and post call this inside their try block, so their callers receive
		// createErrorResult() instead of this exception.
		throw new UnsupportedOperationException(
				"can not handle the asyncrequest which is not create from mainthread !");
	}

	@Override
	final Object createErrorResult() {
		return new NullAsyncRequest();
	}
}
