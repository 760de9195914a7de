/*
 * When the location fix arrives, builds a bank-card pay controller around the module's activity
 * and that location, makes the activity its listener, and starts paying with the bound card
 * captured at construction.
 */
package com.valvifen.qihoopay.plugin.module;

import com.amap.api.location.AMapLocation;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.pay.BankcardPayController;
import com.zentero.framework.util.LocationCallback;

final class BindCardLocationCallback implements LocationCallback {
	BindCardLocationCallback(BankCardModule module, BindBankCardModel bindModel) {
		super();
		this.module = module;
		this.bindModel = bindModel;
	}

	final BankCardModule module;
	final BindBankCardModel bindModel;

	@Override
	public void onLocationReceived(AMapLocation mapLocation) {
		BankcardPayController pay = new BankcardPayController(module.mContext, mapLocation);
		pay.listener = module.mContext;
		pay.bindCardPay(null, bindModel);
	}
}
