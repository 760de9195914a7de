package com.valvifen.qihoopay.plugin.page;

import com.zentero.framework.QLog;
import com.zentero.framework.ui.view.OnLoadMoreListener;

/**
 * 滚动到帐单列表底部监听器.
 */

final class ScrollListener implements OnLoadMoreListener {

    final BillActivity page;

    ScrollListener(BillActivity b) {
        page = b;
    }

    /**
     * Called when the list reaches the bottom. It clears the first-page flag before loading the next, older
     * page.
     */
    @Override
    public final void onLoadMore() {
        // 拉动到底部，获取更早的一页数据.
        QLog.warn("BillActivity", "call scroll.");
        BillActivity.resetFirstPage(page, false);
        page.loadBills();
    }
}
