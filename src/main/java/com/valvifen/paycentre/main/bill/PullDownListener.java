/*
 * Restarts the bill list from page 1 on pull-down: it cancels any running request and sets the
 * area to LIST_PULL_DOWN before sending, so the fragment accepts only replies to this new request.
 */
package com.valvifen.paycentre.main.bill;

import com.zentero.framework.QLog;
import com.zentero.framework.ui.view.RefreshListener;

final class PullDownListener implements RefreshListener {

    final BillBaseFragment fragment;

    PullDownListener(BillBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        QLog.error("CenBillBaseFragment", "call pull down.");
        fragment.cancelRequest();
        fragment.refreshArea = RefreshArea.LIST_PULL_DOWN;
        fragment.requestBillData(1, fragment.pageSize, fragment.billType,
                fragment.refreshArea);
    }

}
