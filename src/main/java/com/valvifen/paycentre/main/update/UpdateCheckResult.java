package com.valvifen.paycentre.main.update;

import android.widget.Button;

import com.zentero.framework.util.UpdateInfo;

// 更新检测的处理
final class UpdateDialog extends UpdateInfo {
	final UpdateManager gameData;
	String name;
	String version;
	Button updateButton;

	public UpdateDialog(UpdateManager gameData, boolean showtitle, boolean showclose) {
		super(showtitle, showclose);
		this.gameData = gameData;
	}

	@Override
	public final String toString() {
		return "Update version is " + this.version;
	}
}
