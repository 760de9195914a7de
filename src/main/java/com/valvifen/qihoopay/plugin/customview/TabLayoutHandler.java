/*
 * Reapplies the pager's stored indicator layout params on any message, through a weak reference to
 * the pager.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TabLayoutHandler extends Handler {
	private WeakReference pagerRef;

	public TabLayoutHandler(TabViewPager tabviewpager) {
		pagerRef = new WeakReference(tabviewpager);
	}

	@Override
	public final void handleMessage(Message message) {
		TabViewPager tabviewpager = (TabViewPager) pagerRef.get();
		// Does nothing if the pager has been collected or no params have been built yet.
		if (tabviewpager != null && tabviewpager.indicatorParams != null) {
			tabviewpager.indicator.setLayoutParams(tabviewpager.indicatorParams);
		}
	}
}
