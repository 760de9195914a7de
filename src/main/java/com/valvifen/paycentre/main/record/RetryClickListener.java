/*
 * Backs the retry button of the error view: it switches back to the loading view, then requests
 * the first page again.
 */
package com.valvifen.paycentre.main.record;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RetryClickListener extends ClickCallback {
	final ChargeRecordFragment fragment;
	RetryClickListener(ChargeRecordFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onViewClick(View v) {
		fragment.stateLayout.showLoading();
		fragment.chargeQueryManager.loadFirstPage();
	}
}
