/*
 * Reports a failed detail request to the connection's listener with the callback's type, refresh
 * area and error text; DetailCallback runs it on a new thread.
 */
package com.valvifen.paycentre.main.bill;

final class DetailErrorRunnable implements Runnable {
    
    final DetailCallback callback;
    
    final String errorMessage;
    
    DetailErrorRunnable(final DetailCallback detailCallback, final String message) {
        callback = detailCallback;
        errorMessage = message;
    }
    
    @Override
    public final void run() {
        // 发送明细请求失败。
        ((CenBillQcoinDataWrapper)callback.owner.listener).sendDetailNetError(callback.type,
              callback.refreshArea, errorMessage);
    }
}
