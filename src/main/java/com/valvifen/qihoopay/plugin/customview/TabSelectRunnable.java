/*
 * Holds a tab index and a smooth flag so the scroll to that tab can be run later, for example when
 * posted to a view.
 */
package com.valvifen.qihoopay.plugin.customview;

final class TabSelectRunnable implements Runnable {
	final TabViewPager pager;
	final int index;
	final boolean smooth;

	TabSelectRunnable(TabViewPager tabviewpager, int i, boolean flag) {
		super();
		pager = tabviewpager;
		index = i;
		smooth = flag;
	}

	@Override
	public final void run() {
		pager.scrollToTab(index, smooth);
	}
}
