/*
 * Install button callback that starts the intent given to UpdateDialog.showInstallPrompt from the
 * dialog's activity field; the update listener is not involved.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class InstallClickListener extends ClickCallback {
	final UpdateDialog owner;
	final Intent intent;

	InstallClickListener(UpdateDialog dialog, Intent intent) {
		this.owner = dialog;
		this.intent = intent;
	}

	@Override
	public final void onViewClick(View view) {
		owner.activity.startActivity(this.intent);
	}
}
