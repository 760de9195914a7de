/*
 * Retry button of the no-network dialog. It closes the dialog and starts the download again with
 * the network check turned off, so the dialog is not shown a second time.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.view.View;

import com.valvifen.paycentre.CenRootActivity;
import com.zentero.framework.ui.ClickCallback;

final class RetryDownloadClickListener extends ClickCallback {
	final CenGameDownloadBinder owner;
	final CenGameListItem item;
	final String url;

	RetryDownloadClickListener(CenGameDownloadBinder owner,
			CenGameListItem item, String url) {
		this.owner = owner;
		this.item = item;
		this.url = url;
	}

	@Override
	public final void onViewClick(View v) {
		CenRootActivity.getCurrentActivity().dismissDialog();
		this.owner.startDownload(this.item, this.url, false);
	}
}
