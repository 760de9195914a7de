package com.valvifen.qihoopay.plugin.utils;

import android.app.Activity;

import com.valvifen.qihoopay.plugin.customview.UpdateDialog;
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

	UpdateDialog dialog;

	public ClientUpdateManager(Activity activity) {
		this.activity = activity;
	}
}
