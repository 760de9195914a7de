/*
 * Click callback for one product row that opens its detail page, passing the name, product ID and
 * company ID captured when the row was bound.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.ui.ClickCallback;

final class ProductItemClickListener extends ClickCallback {
	
	final CenFinancingProductsActivity activity;
	final CenFinancingProduct product;
	
	ProductItemClickListener(CenFinancingProductsActivity activity, CenFinancingProduct product) {
		this.activity = activity;
		this.product = product;
	}
	
	@Override
	public final void onClick(View view) {
		activity.startActivity(CenFinancingProductDetailActivity.newIntent(
				activity, product.productName, product.productId, product.companyId));
	}
}
