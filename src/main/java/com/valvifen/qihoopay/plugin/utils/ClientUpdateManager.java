/*
 * Holds the shared state of one update check: the activity to show on, the UpdateHelper, and the
 * dialog. It also holds the parser, check listener and download listener, implemented by
 * UpdateResultParser, UpdateDialogCallback and UpdateNotifier, each of which reads its state back
 * from this manager. checkUpdate(token) sends platform, package, plugin version, token, OS level
 * and model to the apkCoreCheck URL and stores the built helper. The no-argument form registers
 * StartupUpdateCheck for activity lifecycle events instead.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.customview.UpdateDialog;
import com.zentero.framework.http.HttpClient;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.DownloadListener;
import com.zentero.framework.util.UpdateCheckListener;
import com.zentero.framework.util.UpdateHelper;
import com.zentero.framework.util.UpdateInfoParser;

public final class ClientUpdateManager {

	public Activity activity;

	public UpdateHelper updateHelper;

	public UpdateInfoParser resultParser = new UpdateResultParser(this);

	public UpdateCheckListener callback = new UpdateDialogCallback(this);

	public DownloadListener downloadListener = new UpdateNotifier(this);

	/**
	 * Created by UpdateDialogCallback once an update is found; the dialog listener and
	 * UpdateNotifier use it afterwards, so they must not run before that.
	 */
	UpdateDialog dialog;

	private Context context;

	/**
	 * Leaves context null, so this instance can only use checkUpdate(token).
	 */
	public ClientUpdateManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Leaves activity null until StartupUpdateCheck supplies one; checkUpdate(token) needs it.
	 */
	ClientUpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * The start-up check: sent from the app's first page once it is up; the answer shows on the
	 * page in front (StartupUpdateCheck keeps activity on it).
	 */
	public final void checkUpdate() {
		((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new StartupUpdateCheck(this));
	}

	/** apkCoreCheck of this package's plug-in version; token is the order's, none at start-up. */
	public final void checkUpdate(String token) {
		RequestParams requestParams = new RequestParams();
		requestParams.addParam("platform", "android");
		requestParams.addParam("product", activity.getPackageName());
		requestParams.addParam("version", AppConstants.VERSION);
		requestParams.addParam("token", token);
		requestParams.addParam("os_version", Integer.toString(Build.VERSION.SDK_INT));
		requestParams.addParam("phone_type", Build.MODEL);
		HttpClient req = new HttpClient(activity);
		req.url = PayUrls.apkCoreCheckPath;
		req.params = requestParams;

		// The helper is kept on the manager because the dialog listener starts the download
		// through it and UpdateNotifier reads its state.
		updateHelper = UpdateHelper.with(activity)
				.setRequest(req, resultParser)
				.setCallback(callback)
				.setDownloadListener(downloadListener).build();
	}
}
