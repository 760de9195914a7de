/*
 * Runnable that reports an error message to the callback's BillDataWrapper listener, tagged with
 * the callback's bill type and refresh area.
 */
package com.valvifen.paycentre.main.bill;

final class BillStringTask
        implements Runnable {

    final BuyDetailCallback callback;
    final String errorMessage;

    BillStringTask(BuyDetailCallback buydetailcallback, String s) {
        callback = buydetailcallback;
        errorMessage = s;
    }

    @Override
    public final void run() {
        ((BillDataWrapper)callback.connection.listener).notifyRefreshError(callback.billType, callback.refreshArea, errorMessage);
    }
}
