/*
 * Runs on a thread started by GainDetailCallback and reports the failure message, with the
 * request's type and area, to the connection listener's notifyDetailError.
 */
package com.valvifen.paycentre.main.bill;

final class GainDetailFailRunnable implements Runnable {
    final GainDetailCallback callback;

    final String errorMessage;
    
    GainDetailFailRunnable(GainDetailCallback callback,String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        BillDataWrapper listener = (BillDataWrapper) callback.connection.listener;
        listener.notifyDetailError(callback.billType, callback.refreshArea, errorMessage);
    }

}
