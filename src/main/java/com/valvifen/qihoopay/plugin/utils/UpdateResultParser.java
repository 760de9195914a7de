/*
 * Turns the apkCoreCheck response into an UpdateTask. result_code 0000 means an update exists,
 * must_update 1 makes it forced, and any other code yields a task with no update. When there is an
 * update, the task also gets the apk URL, two local targets and the apk description. One target is
 * under external storage, the other in the app's cache directory.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.os.Environment;

import com.zentero.framework.QLog;
import com.zentero.framework.util.UpdateInfo;
import com.zentero.framework.util.UpdateInfoParser;

import java.io.File;

import org.json.JSONObject;

final class UpdateResultParser implements UpdateInfoParser {

	final ClientUpdateManager manager;
	
	UpdateResultParser(ClientUpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final UpdateInfo parse(JSONObject jsonObject) {
		String resultCode = jsonObject.optString("result_code");
		String resultMsg = jsonObject.optString("result_msg");
		QLog.debug("ClientUpdateManager", "resultCode is :" + resultCode);
		QLog.debug("ClientUpdateManager", "resultMsg :" + resultMsg);
		// 0: no update, 1: update available, 2: forced update
		int version_compare_markdown = 0;
		// Traces: code "0000" with must_update 1 ends at 2, which is forced. "0000" without
		// must_update reads 0 and ends at 1, which is optional. Any other code stays at 0, with no
		// update.
		if (resultCode != null && "0000".equals(resultCode)) {
			version_compare_markdown = 1;
			if (jsonObject.optInt("must_update") == 1)
				version_compare_markdown = 2;
		}
		boolean hasNewVersion = false;
		boolean isForceUpdate = false;
		if (version_compare_markdown > 0) {
			hasNewVersion = true;
			isForceUpdate = false;
		}
		if (version_compare_markdown > 1) {
			hasNewVersion = true;
			isForceUpdate = true;
		}
		UpdateTask updateTask = new UpdateTask(manager, hasNewVersion, isForceUpdate);
		if (hasNewVersion) {
			// Both targets are named after the package, e.g.
			// <external>/zentero/data/update/<package>.apk and <cache>/<package>.apk, so a later
			// download overwrites the earlier file.
			updateTask.setDownloadTarget(jsonObject.optString("apk_url"),
					new File(Environment.getExternalStorageDirectory()
							.getPath()
							+ "/zentero/data/update/"
							+ manager.activity.getPackageName()
							+ ".apk"),
					new File(manager.activity.getCacheDir()
							.getPath()
							+ File.separator
							+ manager.activity.getPackageName()
							+ ".apk"));
			updateTask.apkDesc = jsonObject
					.optString("apk_desc");
		}
		return updateTask;
	}
}
