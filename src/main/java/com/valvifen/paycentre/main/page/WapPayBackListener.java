/*
 * Back button handler for the pay web page: it steps back through the WebView's history and closes
 * the page only when no history remains.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class WapPayBackListener extends ClickCallback {
	final CenWapPayPage page;

	WapPayBackListener(CenWapPayPage cenWapPayPage) {
		page = cenWapPayPage;
	}

	@Override
	public final void onViewClick(View v) {
		if (page.webView.canGoBack()) // 可以返回上一页
			page.webView.goBack();
		else // 不可以返回上一页，直接退出本页
			page.finish();
	}
}
