/*
 * Builds Apache HTTP GET and POST requests from a URL, a header map and RequestParams, then hands
 * them to the subclass's performRequest, which decides how they run. Both entry points check the
 * URL and handler, run the onPrepareHeaders and onPrepareParams hooks, add a Range header from
 * rangeStart and rangeEnd, and let buildRequest copy the caller's headers. Any exception while
 * building or dispatching is logged and turned into the subclass's createErrorResult value instead
 * of being thrown.
 */
package com.zentero.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.zentero.framework.QLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public abstract class BaseHttpRequest {
	/**
	 * Timeouts, retry settings and keep-alive are copied into each RequestTask by buildRequest, so
	 * a change applies only to requests started afterwards.
	 */
	public int connectTimeout = 30000;
	public int readTimeout = -1;
	private int retryCount = 0;
	private int retryDelay = 1000;
	public boolean keepAlive = true;

	/**
	 * rangeStart and rangeEnd form the Range header of every request; a rangeEnd of zero or less
	 * leaves the range open-ended.
	 */
	public int rangeStart = 0;
	public int rangeEnd = -1;
	Context context;

	public BaseHttpRequest(Context context) {
		this(context, 0);
	}

	private BaseHttpRequest(Context context, int retries) {
		this.context = context;
		this.retryCount = 0;
	}

	/**
	 * Copies the caller's headers onto the request, then packs it with the application context,
	 * the callback and this object's connection settings into a RequestTask for performRequest.
	 */
	private RequestTask buildRequest(HttpRequestBase request,
			Map headers, ResponseCallback callback) {
		if ((headers != null) && (!headers.isEmpty())) {
			Iterator iterator = headers.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				// Content-Type and Charset are set from the request parameters.
				if ((!TextUtils.equals((CharSequence) entry.getKey(),
						"Content-Type"))
						&& (!TextUtils.equals((CharSequence) entry.getKey(),
								"Charset")))
					request.setHeader((String) entry.getKey(),
							(String) entry.getValue());
			}
		}
		return new RequestTask(this.context.getApplicationContext(),
				request, callback,
				this.connectTimeout, this.retryCount, this.retryDelay,
				this.keepAlive, this.readTimeout);
	}

	abstract Object performRequest(RequestTask task,
			ResponseHandler handler);

	public final Object post(String url,
			RequestParams params, ResponseHandler handler) {
		return post(url, null, params, handler);
	}

	protected void onPrepareParams(RequestParams params) {
	}

	protected void onPrepareHeaders(Map headers) {
	}

	public final Object get(String url,
			ResponseHandler handler) {
		return get(url, null, null, handler);
	}

	abstract Object createErrorResult();

	public final Object postUrl(String url,
			ResponseHandler handler) {
		return post(url, null, null, handler);
	}

	/**
	 * A null or empty URL returns an error result, but a null handler throws. With no stream or
	 * file params the body is a URL-encoded form; otherwise it is a multipart entity that reports
	 * upload progress to the handler. Exceptions thrown by performRequest are caught here too, so
	 * a refused dispatch also becomes createErrorResult.
	 */
	public Object post(String url, Map headers,
			RequestParams params, ResponseHandler handler) {
		if (TextUtils.isEmpty(url)) {
			QLog.error("BaseHttpRequest", "http post request url cannot be empty");
			return createErrorResult();
		}
		if (handler == null) {
			throw new UnsupportedOperationException(
					"IResponseHandle cannot be null");
		}

		// The hooks run after the defaults are created, so subclasses always get non-null objects
		// to fill in.
		String trimmedUrl = url.trim();
		if (headers == null) {
			headers = new HashMap();
		}
		onPrepareHeaders(headers);
		if (params == null) {
			params = new RequestParams();
		}
		onPrepareParams(params);
		try {
			HttpPost post = new HttpPost(trimmedUrl);
			if (params != null) {
				HttpEntity httpEntity;
				if ((params.streamParams.isEmpty())
						&& (params.fileParams.isEmpty())) {
					httpEntity = params.createFormEntity();
				} else {
					httpEntity = params.buildEntity(handler);
				}
				// Content-Type comes from the entity, carrying the multipart boundary when there
				// is one, which is why buildRequest skips a caller-supplied Content-Type.
				post.setHeader(httpEntity.getContentType());
				post.setHeader("Charset", params.charset);
				post.setEntity(httpEntity);
			}
			// With the defaults 0 and -1 this gives "bytes=0-"; with rangeStart 100 and rangeEnd
			// 499 it gives "bytes=100-499".
			String range = "bytes=" + this.rangeStart + "-";
			if (this.rangeEnd > 0) {
				range = range + this.rangeEnd;
			}
			post.setHeader("Range", range);
			QLog.debug("BaseHttpRequest", "request url: " + trimmedUrl);
			
			if ((headers != null) && (headers.size() > 0)) {
				QLog.debug("BaseHttpRequest", "request headers: " + headers.toString());
			}
			if (params != null) {
				QLog.debug("BaseHttpRequest", "request params: " + params.toString());
			}
			QLog.debug("BaseHttpRequest", "request method: POST");

			return performRequest(buildRequest(post, headers, handler), handler);

		} catch (Exception ex) {
			QLog.info("BaseHttpRequest", "write params an error occurred", ex);
			return createErrorResult();
		}
	}

	public Object get(String url, Map headers,
			RequestParams params, ResponseHandler handler) {
		if (TextUtils.isEmpty(url)) {
			QLog.error("BaseHttpRequest", "http get request url cannot be empty");
			return createErrorResult();
		}
		if (handler == null) {
			throw new UnsupportedOperationException("IResponseHandle cannot be null");
		}

		String trimmedUrl = url.trim();
		if (headers == null) {
			headers = new HashMap();
		}
		onPrepareHeaders(headers);
		if (params == null) {
			params = new RequestParams();
		}
		onPrepareParams(params);
		try {
			// Spaces in the caller's URL become %20 here, before the encoded query is appended.
			String requestUrl = trimmedUrl.replace(" ", "%20");
			if (params != null) {
				String query = params.encodeParams().trim();
				if (!TextUtils.isEmpty(query)) {
					if ((!requestUrl.endsWith("?")) && (!requestUrl.endsWith("&"))) {
						requestUrl = requestUrl + (requestUrl.contains("?") ? "&" : "?");
					}
					requestUrl = requestUrl + query;
				}
			}

			HttpGet get = new HttpGet(requestUrl);
			get.setHeader("Content-Type", "application/x-www-form-urlencoded");
			if (params != null) {
				get.setHeader("Charset", params.charset);
			}
			String range = "bytes=" + this.rangeStart + "-";
			if (this.rangeEnd > 0) {
				range = range + this.rangeEnd;
			}
			get.setHeader("Range", range);
			// Only the trimmed URL is logged, without the appended query.
			QLog.debug("BaseHttpRequest", "request url: " + trimmedUrl);
			if ((headers != null) && (headers.size() > 0)) {
				QLog.debug("BaseHttpRequest", "request headers: " + headers.toString());
			}
			if (params != null) {
				QLog.debug("BaseHttpRequest", "request params: " + params.toString());
			}
			QLog.debug("BaseHttpRequest", "request method: GET");

			return performRequest(
					buildRequest(get, headers, handler),
					handler);

		} catch (Exception ex) {
			QLog.logException("BaseHttpRequest", ex);
			return createErrorResult();
		}
	}
}
