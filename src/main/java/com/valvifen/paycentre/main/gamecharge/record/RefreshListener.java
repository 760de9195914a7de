package com.valvifen.paycentre.main.gamecharge.record;


/**
 * Reloads charge records from the start when the user pulls to refresh.
 */
final class RefreshListener implements com.zentero.framework.ui.view.RefreshListener {
	final RecordFragment fragment;

	RefreshListener(RecordFragment RecordFragment) {
		this.fragment = RecordFragment;
	}

	@Override
	public final void onRefresh() {
		this.fragment.loader.loadRecords();
	}
}
