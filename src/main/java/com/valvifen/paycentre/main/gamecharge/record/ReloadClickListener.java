package com.valvifen.paycentre.main.gamecharge.record;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Retries the first record load from the error view.
 */
final class ReloadClickListener extends ClickCallback {
	final RecordFragment fragment;

	ReloadClickListener(RecordFragment RecordFragment) {
		this.fragment = RecordFragment;
	}

	@Override
	public final void onViewClick(View view) {
		// Going back to LOADING first means the result is handled as a first load rather than as a
		// refresh.
		this.fragment.stateLayout.showLoading();
		this.fragment.loader.loadRecords();
	}
}
