package com.valvifen.paycentre.main.gamecharge.record;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.customview.ViewState;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeRecordListener;

/**
 * Routes record-loading outcomes by page. Page 0 during the LOADING state is the first load and
 * drives the state layout. Other page 0 results come from a refresh and drive the refresh layout.
 * Pages above 0 come from load-more.
 */
final class RecordLoadListener implements CenGameChargeRecordListener {
	final RecordFragment fragment;

	RecordLoadListener(RecordFragment RecordFragment) {
		this.fragment = RecordFragment;
	}

	@Override
	public final void onPageLoaded(int page) {
		if ((page == 0)
				&& (this.fragment.stateLayout.getState() == ViewState.LOADING)) {
			// After the first load only the state layout changes; there is no refresh animation to
			// stop.
			this.fragment.stateLayout.showNormal();
		} else if (page == 0) {
			this.fragment.refreshLayout.refreshSucceeded();
			// A refresh also resets the load-more footer, so loading can continue after new data
			// arrives.
			this.fragment.refreshLayout.loadMoreSucceeded();
		} else if (page > 0) {
			this.fragment.refreshLayout.loadMoreSucceeded();
		}
		// Runs for every page, so the rows always match loader.records after a success.
		this.fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onError(int page, String message) {
		if ((page == 0)
				&& (this.fragment.stateLayout.getState() == ViewState.LOADING)) {
			// A first-load failure replaces the content with an error view whose retry runs
			// reloadClick. A refresh failure instead keeps the list and shows a toast.
			this.fragment.stateLayout.showDefaultError(	this.fragment.reloadClick);
		} else if (page == 0) {
			this.fragment.refreshLayout.refreshFailed();
			ToastHelper.makeToast(this.fragment.getRootActivity(), message,	Toast.LENGTH_LONG).show();
		} else if (page > 0) {
			this.fragment.refreshLayout.loadMoreFailed();
		}
	}

	@Override
	public final void onSessionExpired(int page) {
		if (page == 0) {
			// A refresh only needs stopping when one is running, which is the case when the state
			// is not LOADING.
			if (this.fragment.stateLayout.getState() != ViewState.LOADING) {
				this.fragment.refreshLayout.refreshFailed();
			}
			this.fragment.stateLayout.showDefaultEmpty();
		} else {
			// For later pages the list just stops offering more data.
			this.fragment.refreshLayout.setNoMoreData();
		}
	}
}
