/*
 * Closes the current activity's dialog when the button it is attached to in the no-network dialog
 * is clicked.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.view.View;

import com.valvifen.paycentre.CenRootActivity;
import com.zentero.framework.ui.ClickCallback;

final class DismissClickListener extends ClickCallback {
	final CenGameDownloadBinder owner;

	DismissClickListener(CenGameDownloadBinder owner) {
		this.owner = owner;
	}

	@Override
	public final void onViewClick(View v) {
		CenRootActivity.getCurrentActivity().dismissDialog();
	}
}
