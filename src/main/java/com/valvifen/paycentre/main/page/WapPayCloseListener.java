/*
 * Close button handler that finishes the pay web page at once, ignoring any WebView history.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class WapPayCloseListener extends ClickCallback {
	final CenWapPayPage page;

	WapPayCloseListener(CenWapPayPage cenWapPayPage) {
		page = cenWapPayPage;
	}

	@Override
	public final void onViewClick(View v) {
		page.finish();
	}
}
