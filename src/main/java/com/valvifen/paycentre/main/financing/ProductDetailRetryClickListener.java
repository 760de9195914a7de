/*
 * Retry action for a failed product detail load; it calls loadData on the activity held by the
 * failing callback.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ProductDetailRetryClickListener extends ClickCallback {
	
	final ProductDetailInfoCallback parent;
	
	ProductDetailRetryClickListener(ProductDetailInfoCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(View view) {
		parent.activity.loadData();
	}
}
