package com.valvifen.qihoopay.plugin.page;

import com.zentero.framework.QLog;
import com.zentero.framework.ui.view.RefreshListener;

/**
 * 下拉刷新更多帐单记录监听器.
 */

final class PullDownListener implements RefreshListener {

    final BillActivity page;

    PullDownListener(BillActivity b) {
        page = b;
    }

    /**
     * A pull-down only reloads the bill list through reloadBills.
     */
    @Override
    public final void onRefresh() {
        QLog.warn("BillActivity", "call pull down.");
        page.reloadBills();
    }
}
