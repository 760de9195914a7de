package com.valvifen.paycentre.main.gamecharge.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.gamecenter.CenGameListItem;
import com.zentero.framework.http.handler.JSONObjectResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reads the download address from the app-info response and starts the download through the
 * activity's download binder. Every failure ends in the same retry toast.
 */
final class DownloadUrlCallback extends JSONObjectResponseHandler {
	final String packageName;
	final CenGameListItem item;
	final InstallCheckListener listener;
	final String appName;

	DownloadUrlCallback(InstallCheckListener listener, String packageName,
			CenGameListItem gameListItem, String appName) {
		this.listener = listener;
		this.packageName = packageName;
		this.item = gameListItem;
		this.appName = appName;
	}

	@Override
	public final void onJsonReceived(Header[] headers, JSONObject json) {
		// Loading is dismissed first, so it is cleared on both the success path and the failure
		// path.
		listener.activity.dismissLoading();
		try {
			String url = json.getJSONObject(this.packageName).getString("download_urls");
			if (!TextUtils.isEmpty(url)) {
				listener.activity.gameDownloadBinder.startDownloadFromUrl(item, url);
				ToastHelper.makeToast(listener.activity,
						"正在下载" + this.appName, Toast.LENGTH_LONG)
						.show();
			} else {
				// An empty address is turned into an exception so that it reaches the same failure
				// path as a missing key or malformed JSON. A still-null gameDownloadBinder also
				// ends up there.
				throw new RuntimeException();
			}
		} catch (Exception e) {
			// Reuses the status handler only to show the failure toast; it does not look at the
			// status value.
			handleStatus(8);
		}
	}

	@Override
	public final void handleStatus(int status) {
		listener.activity.dismissLoading();
		ToastHelper.makeToast(listener.activity,
				"获取下载地址失败，请稍后重试", Toast.LENGTH_LONG).show();
	}
}
