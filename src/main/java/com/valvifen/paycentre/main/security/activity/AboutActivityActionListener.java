/*
 * Click handler that closes the dialog currently shown by the about screen, whichever view was
 * tapped.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class AboutActivityActionListener extends ClickCallback {
	final CenAboutActivity activity;

	AboutActivityActionListener(CenAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		activity.dismissDialog();
	}
}
