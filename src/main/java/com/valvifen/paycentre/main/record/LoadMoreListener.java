/*
 * Asks the loader for more records when the list footer requests them.
 */
package com.valvifen.paycentre.main.record;

import android.util.Pair;

import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRecordLoader;
import com.zentero.framework.ui.view.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
	final ChargeRecordFragment fragment;
	LoadMoreListener(ChargeRecordFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onLoadMore() {
		MobileChargeRecordLoader chargeRequestManager = fragment.chargeQueryManager;
		Pair<String,String> lastKey = fragment.chargeRecordData.lastKey;
		// No key yet means no page has supplied one, so loading starts over from the first page;
		// otherwise, with currentPage 2, the request is for page 3 together with the last key.
		if (lastKey == null) {
			chargeRequestManager.loadFirstPage();
		} else {
			chargeRequestManager.loadPage(chargeRequestManager.currentPage + 1, lastKey);
		}
	}
}
