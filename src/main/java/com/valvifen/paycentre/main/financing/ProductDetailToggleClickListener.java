/*
 * Click callback that expands or collapses the extra rate rows of a rate chart and flips the arrow
 * to match.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.financing.products.FinancingRateChart;
import com.zentero.framework.ui.ClickCallback;

import java.util.List;

final class ProductDetailToggleClickListener extends ClickCallback {
	
	final CenFinancingProductDetailActivity activity;
	final FinancingRateChart group;
	final View toggleView;
	
	ProductDetailToggleClickListener(CenFinancingProductDetailActivity activity, FinancingRateChart group, View toggleView) {
		this.activity = activity;
		this.group = group;
		this.toggleView = toggleView;
	}
	
	@Override
	public final void onClick(View view) {
		// Collapsing goes through hideExtraViews, but expanding is done here: every view in
		// rateViews is made visible and expanded is set to true, so the next click collapses.
		if (group.expanded) {
			group.hideExtraViews();
			toggleView.setBackgroundResource(R.drawable.cen_arrow_rightward_icon);
		} else {
			for (View extraView : (List<View>) group.rateViews) {
				extraView.setVisibility(View.VISIBLE);
			}
			group.expanded = true;
			toggleView.setBackgroundResource(R.drawable.cen_arrow_downward_icon);
		}
	}
}
