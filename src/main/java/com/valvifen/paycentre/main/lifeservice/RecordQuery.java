/*
 * Holds the state of a paged order record query: the shared record list, the page counter and the
 * stpos/stmon values that RecordCallback fills in. load cancels any tracked request and posts a
 * fresh query through a new HTTP client. Every load starts again from page 0.
 */
package com.valvifen.paycentre.main.lifeservice;

import android.content.Context;
import android.net.Uri;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeHttpClient;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public final class RecordQuery {
	public List records = new ArrayList();
	public Context context;
	RecordListener listener;
	
	public RecordQuery(Context c, RecordListener l) {
		context = c;
		listener = l;
	}
	
	private RequestHandle request;
	
	// Index of the last loaded page
	public int page;
	
	public String stPos;
	
	public String stMon;
	
	/**
	 * Does nothing when no request was sent or it is already cancelled.
	 */
	public void cancel() {
		if (request != null && !request.isCancelled()) {
			request.cancel();
		}
	}
	
	public final void load() {
		// Cancelling first leaves at most one live request tracked in request.
		cancel();
		RequestParams params = buildRecordParams();
		CenGameChargeHttpClient mHttpClient = new CenGameChargeHttpClient(context);
		// The callback is always created for page 0, so its result clears records before
		// appending.
		request = (RequestHandle) mHttpClient.post(ApiUrls.corderQueryUrl, params, new RecordCallback(this, 0));
	}
	
	/**
	 * Each call stamps the current time and sets num to 20, status S and the GJ_PAYMENT service
	 * name. stPos and stMon are not added here.
	 */
	public static RequestParams buildRecordParams() {
		RequestParams params = new RequestParams();
		params.addParam("timestamp", System.currentTimeMillis() + "");
		params.addParam("from", "MOBILEAPP");
		params.addParam("service_name", "GJ_PAYMENT");
		params.addParam("status", "S");
		params.addParam("num", "20");
		
		params.addParam("qid", CenApplication.getUserInfo().mQid);
		params.addParam("tcookie", Uri.decode(CenApplication.getUserInfo().mTCookie));
		params.addParam("qcookie", Uri.decode(CenApplication.getUserInfo().mQCookie));
		params.addParam("sign_type", "MD5");
		
		return params;
	}
}
