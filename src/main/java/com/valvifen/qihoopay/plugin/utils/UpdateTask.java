/*
 * UpdateInfo that carries the check's update and force flags plus the apk description the update
 * dialog shows, linked back to its manager.
 */
package com.valvifen.qihoopay.plugin.utils;

import com.zentero.framework.util.UpdateInfo;

final class UpdateTask extends UpdateInfo {

	String apkDesc;

	final ClientUpdateManager manager;
	
	public UpdateTask(ClientUpdateManager manager, boolean hasUpdate, boolean isForceUpdate) {
		super(hasUpdate, isForceUpdate);
		this.manager = manager;
	}
}
