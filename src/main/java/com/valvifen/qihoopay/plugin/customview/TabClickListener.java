/*
 * Switches the pager to the tab whose index is stored in the clicked view's tag.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final TabViewPager pager;

	TabClickListener(TabViewPager tabviewpager) {
		super();
		pager = tabviewpager;
	}

	@Override
	public final void onClick(View view) {
		// The tag must be an Integer. A missing or other tag throws here.
		int i = ((Integer) view.getTag()).intValue();
		// False jumps to the page without scroll animation.
		pager.setCurrentItem(i, false);
	}
}
