/*
 * Runnable that FinancingPageController.refresh posts with a 500 ms delay to start the refresh
 * layout's refresh.
 */
package com.valvifen.paycentre.main.financing.products;

final class DelayedRefreshTask implements Runnable {
    public DelayedRefreshTask(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void run() {
        controller.refreshLayout.startRefresh();
    }
}
