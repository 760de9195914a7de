/*
 * Click callback for one agreement entry in the buy page's action sheet. It closes the sheet, then
 * opens a web page showing that agreement's title and URL. Each entry gets its own instance bound
 * to one agreement.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.valvifen.paycentre.main.financing.model.CenServiceAgreement;
import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.zentero.framework.ui.ClickCallback;

final class BuyAgreementClickListener extends ClickCallback {
	
	final CenFinancingBuyActivity activity;
	final CenServiceAgreement agreement;
	
	BuyAgreementClickListener(CenFinancingBuyActivity activity, CenServiceAgreement agreement) {
		this.activity = activity;
		this.agreement = agreement;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissActionSheet();
		activity.startActivity(CenWapPayPage.createIntent(activity, agreement.title, agreement.url));
	}
}
