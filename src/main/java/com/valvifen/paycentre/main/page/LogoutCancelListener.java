/*
 * Cancel button handler for the logout dialog on the security page; it only dismisses the dialog
 * and leaves the session as it is.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class LogoutCancelListener extends ClickCallback {
	final SecurityPage page;

	LogoutCancelListener(SecurityPage securityPage) {
		page = securityPage;
	}

	@Override
	public final void onViewClick(View v) {
		page.activity.dismissDialog();
	}
}
