/*
 * Click callback that toggles a section of the product detail page. It hides or shows the content
 * view and swaps the arrow between rightward when collapsed and downward when expanded.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

final class ProductDetailCollapseClickListener extends ClickCallback {
	
	final CenFinancingProductDetailActivity activity;
	final View contentView;
	final View arrowView;
	
	ProductDetailCollapseClickListener(CenFinancingProductDetailActivity activity, View contentView, View arrowView) {
		this.activity = activity;
		this.contentView = contentView;
		this.arrowView = arrowView;
	}
	
	@Override
	public final void onClick(View view) {
		// isShown is also false when an ancestor is hidden, so in that case the click makes the
		// content visible.
		if (contentView.isShown()) {
			contentView.setVisibility(View.GONE);
			arrowView.setBackgroundResource(R.drawable.cen_arrow_rightward_icon);
		} else {
			contentView.setVisibility(View.VISIBLE);
			arrowView.setBackgroundResource(R.drawable.cen_arrow_downward_icon);
		}
	}
}
