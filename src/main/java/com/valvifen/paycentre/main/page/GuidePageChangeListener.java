/*
 * Keeps the guide's dot indicator in step with the ViewPager by passing each newly selected page
 * index to it.
 */
package com.valvifen.paycentre.main.page;

final class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final CenGuideActivity activity;
    final PageIndicatorView indicator;

    GuidePageChangeListener(CenGuideActivity activity, PageIndicatorView indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        // arg0 is the selected page position, from 0 to 3, which matches the four dots
        // PageIndicatorView draws.
        indicator.setSelectedIndex(arg0);
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
