/*
 * Runs on a thread started by BuyListCallback and reports the failure message, with the request's
 * type and area, to the connection listener's notifyPublicDetailError.
 */
package com.valvifen.paycentre.main.bill;

final class BuyListFailRunnable implements Runnable {
    final BuyListCallback callback;

    final String errorMessage;
    
    BuyListFailRunnable(BuyListCallback callback,String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        BillDataWrapper listener = (BillDataWrapper) callback.connection.listener;
        listener.notifyPublicDetailError(callback.billType, callback.refreshArea, errorMessage);
    }
        

}
