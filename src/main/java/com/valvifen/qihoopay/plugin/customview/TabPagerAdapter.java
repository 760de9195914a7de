/*
 * Serves the pager's prebuilt tab views as its pages, one per list entry.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class TabPagerAdapter extends PagerAdapter {
	final TabViewPager pager;

	private TabPagerAdapter(TabViewPager tabviewpager) {
		super();
		pager = tabviewpager;
	}

	TabPagerAdapter(TabViewPager tabviewpager, byte byte0) {
		this(tabviewpager);
	}

	@Override
	public final int getCount() {
		return pager.tabViews.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup viewgroup, int i) {
		View view = (View) pager.tabViews.get(i);
		try {
			// The view is returned whether or not adding it to the container succeeded.
			viewgroup.addView(view);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		viewgroup.removeView((View) obj);
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		// Pages are the views themselves, so identity is enough to match them.
		return view == obj;
	}
}
