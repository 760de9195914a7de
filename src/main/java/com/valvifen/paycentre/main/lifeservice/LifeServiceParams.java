/*
 * Holds the activity whose loading indicator the callbacks dismiss. It also builds the base
 * request parameters from the current user's stored session.
 */
package com.valvifen.paycentre.main.lifeservice;

import android.net.Uri;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.zentero.framework.http.RequestParams;

public final class LifeServiceParams {
	public CenRootActivity activity;
	
	public LifeServiceParams(CenRootActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each call reads the user info afresh and stamps the current time in milliseconds. The
	 * cookies are URL-decoded here before they are added; the sign is added later by the request.
	 */
	public static RequestParams buildParams() {
		RequestParams params = new RequestParams();
		params.addParam("timestamp", System.currentTimeMillis() + "");
		params.addParam("from", "MOBILEAPP");
		
		params.addParam("qid", CenApplication.getUserInfo().mQid);
		params.addParam("tcookie", Uri.decode(CenApplication.getUserInfo().mTCookie));
		params.addParam("qcookie", Uri.decode(CenApplication.getUserInfo().mQCookie));
		params.addParam("sign_type", "MD5");
		
		return params;
	}
}
