/*
 * Builds the content view for a card tab from its label. The savings-card tab lists type "2" cards
 * and the credit-card tab type "1", the same codes the list adapter maps back to these labels; any
 * other tag gets null.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

import com.valvifen.qihoopay.plugin.customview.ViewFactory;

final class BankCardViewFactory implements ViewFactory {
	final MyBankCardPage page;

	BankCardViewFactory(MyBankCardPage page) {
		this.page = page;
	}

	@Override
	public final View createView(String tag) {
		if ("储蓄卡".equals(tag)) {
			return MyBankCardPage.createCardListView(page, "2");
		} else if ("信用卡".equals(tag)) {
			return MyBankCardPage.createCardListView(page, "1");
		}
		return null;
	}
}
