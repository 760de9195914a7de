/*
 * Loads the next page of charge records when the list asks for more.
 */
package com.valvifen.paycentre.main.gamecharge.record;

import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeRecordConnection;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeRecordManager;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeHttpClient;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.ui.view.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
	final RecordFragment fragment;

	LoadMoreListener(RecordFragment RecordFragment) {
		this.fragment = RecordFragment;
	}

	@Override
	public final void onLoadMore() {
		CenGameChargeRecordManager manager = this.fragment.loader;
		// Any request still running is cancelled first, so two pages are never in flight at once.
		manager.cancelRequest();
		RequestParams params = CenGameChargeRecordManager.buildParams();
		// stpos and stmon come from the manager and act as the cursor for where the next page
		// starts.
		params.addParam("stpos", manager.stpos);
		params.addParam("stmon", manager.stmon);
		CenGameChargeHttpClient client = new CenGameChargeHttpClient(
				manager.context);
		// The connection is given the manager and its current page number, so the response can be
		// attributed to that page.
		CenGameChargeRecordConnection connection = new CenGameChargeRecordConnection(
				manager, manager.page);
		client.post(ApiUrls.transQueryUrl, params, connection);
	}
}
