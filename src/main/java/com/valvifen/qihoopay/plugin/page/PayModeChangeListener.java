/*
 * Tab styler that, after restyling a tab, records its pay mode as the activity's current mode. The
 * MORE tab is not recorded. It then asks for a refresh half a second later through the activity's
 * handler.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.ViewGroup;

import com.valvifen.qihoopay.plugin.customview.TabColorStyler;
import com.valvifen.qihoopay.plugin.customview.TabViewPager;
import com.zentero.framework.QLog;

final class PayModeChangeListener extends TabColorStyler {

    final MainActivity activity;

    PayModeChangeListener(MainActivity mainActivity, TabViewPager pager) {
        super(pager);
        this.activity = mainActivity;
    }

    @Override
    public final void updateTabStyle(ViewGroup group, int position, String payMode) {
        super.updateTabStyle(group, position, payMode);
        QLog.debug("MainActivity", "curpaymode = " + payMode);
        // Selecting MORE leaves currentPayMode at the last real mode.
        if(!payMode.equals("MORE")) {
            this.activity.currentPayMode = payMode;
        }

        // Each tab change posts its own RefreshRunnable, so quick switches queue several refreshes
        // 500 apart.
        this.activity.handler.postDelayed(new RefreshRunnable(this), 500L);
    }
}
