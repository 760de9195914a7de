/*
 * On pull-to-refresh, asks the loader for the first page again; ChargeQueryCallback handles the
 * reply.
 */
package com.valvifen.paycentre.main.record;

import com.zentero.framework.ui.view.RefreshListener;

final class RefreshClickListener implements RefreshListener {
	final ChargeRecordFragment fragment;
	RefreshClickListener(ChargeRecordFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		fragment.chargeQueryManager.loadFirstPage();
	}
}
