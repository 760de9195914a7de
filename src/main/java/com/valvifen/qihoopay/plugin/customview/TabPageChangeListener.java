/*
 * Keeps the pager's tab styling and sliding indicator in step with page changes and scroll state.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final TabViewPager pager;

	private TabPageChangeListener(TabViewPager tabviewpager) {
		super();
		pager = tabviewpager;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates.
	 */
	TabPageChangeListener(TabViewPager tabviewpager, byte byte0) {
		this(tabviewpager);
	}

	@Override
	public final void onPageSelected(int i) {
		pager.tabSelectListener.updateTabStyle(pager.tabContainer, i, (String) pager.titles.get(i));
	}

	@Override
	public final void onPageScrolled(int i, float f, int j) {
		// Marks the pager as moving for the length of the scroll.
		pager.ready = true;
		if (j != 0) {
			// The indicator slides by the fraction of a tab width. With tabWidth 120, base margin
			// 10, page 1 and offset 0.5, the margin is 130 and the left margin 60 + 130 = 190.
			if (Math.abs(f) > 0.0F && pager.indicatorParams != null) {
				pager.indicatorMargin = pager.tabWidth * i + pager.indicatorBaseMargin;
				f *= pager.tabWidth;
				pager.indicatorParams.leftMargin = (int) f
						+ pager.indicatorMargin;
				pager.indicator.setLayoutParams(pager.indicatorParams);
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int i) {
		// State 0 is the idle state, where the flag is cleared and the current item is passed on.
		// Any other state sets the flag.
		if (i == 0) {
			pager.ready = false;
			TabViewPager.access$1500(pager, pager.getCurrentItem());
		} else {
			pager.ready = true;
		}
	}
}
