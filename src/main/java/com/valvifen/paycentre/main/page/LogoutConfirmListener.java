/*
 * Confirm button handler for the logout dialog: it dismisses the dialog on the page's activity
 * first, then calls CenRootActivity.logoutToAddAccounts.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.CenRootActivity;
import com.zentero.framework.ui.ClickCallback;

final class LogoutConfirmListener extends ClickCallback {
	final SecurityPage page;

	LogoutConfirmListener(SecurityPage securityPage) {
		page = securityPage;
	}

	@Override
	public final void onViewClick(View v) {
		page.activity.dismissDialog();
		CenRootActivity.logoutToAddAccounts();
	}
}
