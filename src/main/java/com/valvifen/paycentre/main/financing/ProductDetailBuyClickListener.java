/*
 * Click callback on the product detail page that opens the buy page for the same product, copying
 * product_id and company_id from the detail page's launch intent.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ProductDetailBuyClickListener extends ClickCallback {
	
	final CenFinancingProductDetailActivity activity;
	
	ProductDetailBuyClickListener(CenFinancingProductDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.startActivity(CenFinancingBuyActivity.createIntent(
				activity, activity.getIntent().getStringExtra("product_id"), activity.getIntent().getStringExtra("company_id")));
	}
}
