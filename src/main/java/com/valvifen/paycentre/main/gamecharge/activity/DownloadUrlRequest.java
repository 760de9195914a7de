/*
 * An HTTP request used for fetching download addresses; it adds no headers and no parameters of
 * its own.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.content.Context;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.zentero.framework.http.RequestParams;

import java.util.Map;

final class DownloadUrlRequest extends CenBaseHttpRequest {
	final InstallCheckListener listener;

	DownloadUrlRequest(InstallCheckListener InstallCheckListener,
			Context context, boolean showProgress) {
		super(context, true);
		this.listener = InstallCheckListener;
	}

	/**
	 * Left empty, so the URL passed to get carries the whole query.
	 */
	@Override
	protected final void onPrepareHeaders(Map headers) {
	}

	@Override
	public final void onPrepareParams(RequestParams params) {
	}
}
