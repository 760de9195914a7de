/*
 * Runs when the single Delete entry of the long-press menu is chosen: it shows a loading indicator
 * and posts a delete request for the item, and DeleteRequestCallback handles the reply.
 */
package com.valvifen.paycentre.main.record;

import android.content.DialogInterface;

import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.lightapp.mobilecharge.CenMobileChargeRecordItem;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType;
import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRecordLoader;
import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRequest;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeRecordCallback;
import com.zentero.framework.http.RequestParams;

final class DeleteDialogListener implements DialogInterface.OnClickListener {
	final ChargeRecordAdapter adapter;
	final CenMobileChargeRecordItem item;
	DeleteDialogListener(ChargeRecordAdapter adapter, CenMobileChargeRecordItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.fragment.getRootActivity().showLoading();
		MobileChargeRecordLoader loader = adapter.fragment.chargeQueryManager;
		DeleteRequestCallback callback = new DeleteRequestCallback(this);
		RequestParams params = new RequestParams();
		params.addParam("m", item.rechargeMobile);
		params.addParam("p", item.pageToken);
		// 按充值类型选择删除接口
		String url = loader.chargeType == ChargeType.MOBILE
				? ApiUrls.DELETE_MOBILE_RECORD_URL : ApiUrls.DELETE_FLOW_RECORD_URL;
		// The reply goes through ChargeRecordCallback, which is given the loader and
		// DeleteRequestCallback.
		new MobileChargeRequest(loader.activity)
				.post(url, params, new ChargeRecordCallback(loader, callback));
	}
}
