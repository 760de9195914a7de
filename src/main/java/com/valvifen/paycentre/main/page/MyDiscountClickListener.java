/*
 * My discount tile click handler that starts CenMyDiscountActivity through the main adapter's host
 * page, using the adapter's context.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class MyDiscountClickListener extends ClickCallback {
	final MainAdapter adapter;

	MyDiscountClickListener(MainAdapter mainAdapter) {
		adapter = mainAdapter;
	}

	@Override
	public final void onViewClick(View v) {
		adapter.host.startActivity(new Intent(adapter.context, CenMyDiscountActivity.class));
	}
}
