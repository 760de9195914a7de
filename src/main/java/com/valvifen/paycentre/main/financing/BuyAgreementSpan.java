/*
 * Clickable span on the buy page that opens the agreement menu when tapped and draws its text
 * without an underline.
 */
package com.valvifen.paycentre.main.financing;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zentero.framework.QLog;

final class BuyAgreementSpan extends ClickableSpan {
	
	final CenFinancingBuyActivity activity;
	
	BuyAgreementSpan(CenFinancingBuyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte argument is ignored; this simply delegates to the one-argument constructor.
	 */
	BuyAgreementSpan(CenFinancingBuyActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public void onClick(View widget) {
		QLog.info("BindCardPage", "click span on click");
		activity.showAgreementMenu();
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
	
}
