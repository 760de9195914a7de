/*
 * Signs life-service parameters on the secure-params request path. It adds the client version,
 * IMEI and IP, then a sign computed with the shared key over the whole parameter map.
 */
package com.valvifen.paycentre.main.lifeservice;

import android.content.Context;

import com.valvifen.paycentre.SecureParamsRequest;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class LifeServiceSigner extends SecureParamsRequest {

	public LifeServiceSigner(Context c) {
		super(c);
		appContext = c;
		
		connectTimeout = 15000;
		readTimeout = 60000;
	}

	private Context appContext;
	public static String signKey = com.valvifen.paycentre.main.common.CenUtil.SIGN_KEY;

	@Override
	public final void onPrepareParams(RequestParams params) {
		super.onPrepareParams(params);
		// Here the old sign is removed before the client fields are added. Either order keeps sign
		// out of the signed map, since it is re-added only after signing.
		params.removeParam("sign");
		params.addParam("c_version", "" + AppUtils.getVersionCode(appContext));
		params.addParam("c_imei", AppUtils.getImei(appContext));
		params.addParam("c_ip", AppUtils.getClientIp());
		
		LinkedHashMap<String, String> mParams = params.urlParams;
		List<String> names = new ArrayList<String>(mParams.keySet());
		Collections.sort(names);
		StringBuilder args = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			String value = mParams.get(name);
			args.append(name).append('=').append(value);

			if (i != names.size() - 1) {
				args.append('&');
			}
		}
		String sign = AppUtils.sign(mParams, signKey);
		params.addParam("sign", sign);
	}
}
