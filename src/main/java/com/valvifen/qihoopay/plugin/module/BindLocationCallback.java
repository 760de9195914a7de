/*
 * Runs after a location fix for a newly typed card number. It builds a pay controller with that
 * location, signs a form holding the number, and posts it to the account-number check path. The
 * reply goes to the controller's unbind callback.
 */
package com.valvifen.qihoopay.plugin.module;

import com.amap.api.location.AMapLocation;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.pay.BankcardPayController;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.util.LocationCallback;

import java.util.HashMap;

final class BindLocationCallback implements LocationCallback {
	BindLocationCallback(PayClickListener clickListener, String bankCardNo) {
		super();
		this.owner = clickListener;
		this.cardNo = bankCardNo;
	}

	final PayClickListener owner;
	final String cardNo;

	@Override
	public void onLocationReceived(AMapLocation mapLocation) {
		BankcardPayController pay = new BankcardPayController(owner.module.mContext, mapLocation);
		pay.listener = owner.module;
		String bankCardNo = cardNo;
		HashMap map = new HashMap<>();
		pay.tradeCode = bankCardNo;
		map.put("cardno", bankCardNo);
		pay.addSignParams(map);
		new RequestFactory();
		RequestFactory.create(pay.activity, HttpMethod.POST, PayUrls.checkAccNoPath, map, null, pay.unbindCallback).execute();
		// PayClickListener disabled the pay button before asking for location; it is turned back
		// on here once the check request is sent, not when its reply arrives.
		owner.module.payButton.setEnabled(true);
	}
}
