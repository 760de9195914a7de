/*
 * Turns the check result into the update dialog on the manager's activity. An optional update gets
 * a cancelable download prompt and waits for the user. A forced one gets a non-cancelable prompt
 * with the apk description and starts downloading at once.
 */
package com.valvifen.qihoopay.plugin.utils;

import com.valvifen.qihoopay.plugin.customview.UpdateDialog;
import com.zentero.framework.util.UpdateCheckListener;
import com.zentero.framework.util.UpdateInfo;

final class UpdateDialogCallback extends UpdateCheckListener {

	final ClientUpdateManager manager;
	
	UpdateDialogCallback(ClientUpdateManager manager) {
		this.manager = manager;
	}

	// 弹出对话框
	@Override
	public final void onResult(boolean hasUpdate, boolean isForceUpdate,
			UpdateInfo info) {
		if (hasUpdate) {
			// The cast relies on UpdateResultParser always returning an UpdateTask.
			UpdateTask updateTask = (UpdateTask) info;
			manager.dialog = new UpdateDialog(manager.activity);
			manager.dialog.setUpdateListener(new UpdateDialogListener(this, updateTask));
			manager.dialog.setCancelable(!isForceUpdate);
			if (!isForceUpdate)
				manager.dialog.showDownloadPrompt();
			else {
				manager.dialog.showUpdatePrompt(updateTask.apkDesc);
				manager.updateHelper.start();
			}
			manager.dialog.show();
		}
	}
}
