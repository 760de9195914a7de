/*
 * Colors a tab strip so that the child at currentTab gets the selected tab color and every other
 * child gets the normal color.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.TabStyleListener;
import com.zentero.framework.QLog;

final class BankCardTabListener implements TabStyleListener {
	final MyBankCardPage page;

	BankCardTabListener(MyBankCardPage page) {
		this.page = page;
	}

	@Override
	public final void updateTabStyle(ViewGroup layout, int currentTab, String mode) {
		QLog.verbose("DEBUG", layout + "\n" + currentTab);
		int childCount = layout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Every child of the layout must be a TextView, or this cast throws
			// ClassCastException.
			final TextView childView = (TextView) layout.getChildAt(i);
			if (i == currentTab) {
				childView.setTextColor(page.getResources().getColor(R.color.qihoo_pay_plugin_font_tab_mybankcard_selected));
			} else {
				childView.setTextColor(page.getResources().getColor(R.color.qihoo_pay_plugin_font_tab_mybankcard_normal));
			}
		}
	}
}
