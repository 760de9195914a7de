/*
 * Colours tab titles so the selected one stands out from the rest.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;

public class TabColorStyler implements TabStyleListener {
	final TabViewPager pager;

	public TabColorStyler(TabViewPager tabviewpager) {
		super();
		pager = tabviewpager;
	}

	@Override
	public void updateTabStyle(ViewGroup viewgroup, int i, String s) {
		int j = viewgroup.getChildCount();
		// With one tab or none, the colours are left as they are.
		if (j > 1) {
			for (int k = 0; k < j; k++) {
				// Every child of the container is cast to TextView, so the container may hold only
				// text views.
				TextView textview = (TextView) viewgroup.getChildAt(k);
				if (k == i) {
					textview.setTextColor(pager.getResources()
							.getColor(R.color.qihoo_pay_plugin_font_tab_payment_selected));
				} else {
					textview.setTextColor(pager.getResources()
							.getColor(R.color.qihoo_pay_plugin_font_tab_payment_normal));
				}
			}
		}
	}
}
