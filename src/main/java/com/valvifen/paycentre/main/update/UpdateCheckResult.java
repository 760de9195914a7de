/*
 * Update-check result. It keeps the UpdateManager that made it; name, version and button are
 * package fields filled in afterwards.
 */
package com.valvifen.paycentre.main.update;

import android.widget.Button;

import com.zentero.framework.util.UpdateInfo;

// 更新检测的处理
final class UpdateCheckResult extends UpdateInfo {
	final UpdateManager manager;
	String name;
	String version;
	Button updateButton;

	public UpdateCheckResult(UpdateManager manager, boolean hasUpdate, boolean forceUpdate) {
		super(hasUpdate, forceUpdate);
		this.manager = manager;
	}

	@Override
	public final String toString() {
		// Prints "null" for the version if it was never set.
		return "Update version is " + this.version;
	}
}
