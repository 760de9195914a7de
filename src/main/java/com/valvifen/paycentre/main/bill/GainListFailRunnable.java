/*
 * Runs on a thread started by GainListCallback and reports the failure message, with the request's
 * type and area, to the connection listener's notifySummaryError.
 */
package com.valvifen.paycentre.main.bill;

final class GainListFailRunnable implements Runnable {
    final GainListCallback callback;

    final String errorMessage;
    
    GainListFailRunnable(GainListCallback callback,String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        BillDataWrapper listener = (BillDataWrapper) callback.connection.listener;
        listener.notifySummaryError(callback.billType, callback.refreshArea, errorMessage);
    }
        

}
