/*
 * Collects request parameters in three insertion-ordered maps: plain string values, input streams
 * and files. String values become a URL query through encodeParams, a URL-encoded form through
 * createFormEntity, or text parts through buildEntity. Any stream or file value makes the POST
 * path in BaseHttpRequest build a multipart body instead. toString gives a summary for logs that
 * names streams and files rather than their contents, and removeParam clears a key from all three
 * maps.
 */
package com.zentero.framework.http;

import android.text.TextUtils;

import com.zentero.framework.QLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class RequestParams {
	String charset = "UTF-8";
	LinkedHashMap streamParams;
	public LinkedHashMap urlParams;
	public LinkedHashMap fileParams;

	public RequestParams() {
		initMaps();
	}

	/**
	 * Unlike addParam, this puts the pair without checking for an empty key or a null value.
	 */
	public RequestParams(String key, String value) {
		initMaps();
		this.urlParams.put(key, value);
	}

	/**
	 * Each entry goes through addParam, so empty keys and null values are dropped; keys and values
	 * must be Strings or the cast fails.
	 */
	public RequestParams(Map params) {
		initMaps();
		if (params != null) {
			Iterator iterator = params.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				addParam((String) entry.getKey(),
						(String) entry.getValue());
			}
		}
	}

	private void initMaps() {
		this.urlParams = new LinkedHashMap();
		this.streamParams = new LinkedHashMap();
		this.fileParams = new LinkedHashMap();
	}

	private List buildNameValuePairs() {
		LinkedList pairs = new LinkedList();
		Iterator iterator = this.urlParams.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			QLog.debug("RequestParams", (String) entry.getKey() + " = "
					+ (String) entry.getValue());
			pairs.add(new BasicNameValuePair(
					(String) entry.getKey(), (String) entry
							.getValue()));
		}
		return pairs;
	}

	/**
	 * URLEncodedUtils encodes spaces as "+", which is then changed to "%20": {"q": "a b"} gives
	 * "q=a%20b". A literal plus in a value is already encoded as %2B, so the replacement leaves it
	 * alone.
	 */
	public final String encodeParams() {
		return URLEncodedUtils.format(buildNameValuePairs(), this.charset)
				.replace("+", "%20");
	}

	/**
	 * Parts are added as all string values, then all streams, then all files; stream entries with
	 * a null stream are skipped, and each stream is read to its end and closed here.
	 */
	HttpEntity buildEntity(ResponseCallback callback) throws IOException {
		MultipartEntity multipartEntity = new MultipartEntity(
				callback);
		Iterator iterator = this.urlParams.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry urlEntry = (Entry) iterator.next();
			multipartEntity.addStringPart(
					(String) urlEntry.getKey(),
					(String) urlEntry.getValue());
		}
		iterator = this.streamParams.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry streamEntry = (Entry) iterator.next();
			StreamParam streamParam = (StreamParam) streamEntry.getValue();
			if (streamParam.stream != null) {
				multipartEntity.addStreamPart(
						(String) streamEntry.getKey(), streamParam.fileName,
						streamParam.stream, streamParam.contentType);
			}
		}
		iterator = this.fileParams.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry fileEntry = (Entry) iterator.next();
			FileParam fileParam = (FileParam) fileEntry.getValue();
			multipartEntity.addFilePart((String) fileEntry.getKey(),
					fileParam.file, fileParam.fileName,
					fileParam.contentType);
		}
		return multipartEntity;
	}

	public final void removeParam(String key) {
		this.urlParams.remove(key);
		this.streamParams.remove(key);
		this.fileParams.remove(key);
	}

	/**
	 * Re-adding an existing key replaces its value but keeps its original place in the order.
	 */
	public final void addParam(String key, String value) {
		if ((!TextUtils.isEmpty(key))
				&& (value != null))
			this.urlParams.put(key, value);
	}

	/**
	 * Returns null when the charset is not supported.
	 */
	HttpEntity createFormEntity() {
		try {
			return new UrlEncodedFormEntity(buildNameValuePairs(),
					this.charset);
		} catch (UnsupportedEncodingException e) {
			QLog.debug("RequestParams", "createFormEntity failed",
					e);
		}
		return null;
	}

	/**
	 * Values are not encoded: {"a": "1"} plus a file entry f for photo.jpg gives
	 * "a=1&f=FILE_NAME_photo.jpg", and a stream entry s named x gives "s=STREAM_NAME_x".
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder(28);
		Iterator iterator = this.urlParams.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry urlEntry = (Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append((String) urlEntry.getKey());
			builder.append('=');
			builder.append((String) urlEntry.getValue());
		}

		iterator = this.streamParams.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry streamEntry = (Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append((String) streamEntry.getKey());
			builder.append('=');
			builder.append("STREAM");
			if (!TextUtils
					.isEmpty(((StreamParam) streamEntry.getValue()).fileName)) {
				builder
						.append("_NAME_" + ((StreamParam) streamEntry.getValue()).fileName);
			}
		}

		iterator = this.fileParams.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry fileEntry = (Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append((String) fileEntry.getKey());
			builder.append('=');

			builder.append("FILE_NAME_"
					+ ((FileParam) fileEntry.getValue()).file.getName());
		}

		return builder.toString();
	}
}
