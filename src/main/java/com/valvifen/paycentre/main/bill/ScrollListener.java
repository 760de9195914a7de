package com.valvifen.paycentre.main.bill;

import com.zentero.framework.QLog;
import com.zentero.framework.ui.view.OnLoadMoreListener;

/**
 * onLoadMore loads the next page at pageIndex, which is 2 right after a reload. The previous
 * request is cancelled first.
 */
final class ScrollListener implements OnLoadMoreListener {

    final BillBaseFragment fragment;

    ScrollListener(BillBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        QLog.error("CenBillBaseFragment", "call scroll.");
        fragment.cancelRequest();
        fragment.refreshArea = RefreshArea.LIST_SCROLL;
        fragment.requestBillData(fragment.pageIndex, fragment.pageSize, fragment.billType,
                fragment.refreshArea);
    }
}
