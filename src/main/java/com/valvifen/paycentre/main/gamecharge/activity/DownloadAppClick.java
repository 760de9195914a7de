/*
 * Starts fetching the download address for the game of the selected district. It closes the
 * prompt, shows loading, and sends a GET request whose response DownloadUrlCallback uses to start
 * the download.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.view.View;

import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.gamecenter.CenGameListItem;
import com.zentero.framework.ui.ClickCallback;

final class DownloadAppClick extends ClickCallback {
	final InstallCheckListener listener;

	DownloadAppClick(InstallCheckListener InstallCheckListener) {
		this.listener = InstallCheckListener;
	}

	@Override
	public final void onViewClick(View view) {
		this.listener.activity.dismissDialog();
		String name = this.listener.activity.districtView.getSelectedDistrict().gameItem.name;
        String packageName = this.listener.activity.districtView.getSelectedDistrict().gameItem.packageName;
		// Captured now so that the callback can pass a game item to the download binder without
		// reading the district again.
		CenGameListItem gameListItem = new CenGameListItem(name, packageName);
		listener.activity.showLoading();
		// The package name is placed into the path, and only the download_urls field is asked for.
		// The callback then looks up json[packageName].download_urls.
		String url = ApiUrls.HOST_URL + "/appstore/index/getSoftInfoByPnamesAccordingToFields/pnames/"
                + packageName + "/fields/download_urls";
		new DownloadUrlRequest(listener, listener.activity, true).get(url,
				new DownloadUrlCallback(this.listener, packageName, gameListItem, name));
	}
}
