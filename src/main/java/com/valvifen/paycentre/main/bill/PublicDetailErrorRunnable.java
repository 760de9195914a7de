/*
 * Reports a failed detail-only request to the connection's listener through the same
 * sendDetailNetError call that DetailErrorRunnable uses, so both detail paths report errors the
 * same way.
 */
package com.valvifen.paycentre.main.bill;

final class PublicDetailErrorRunnable implements Runnable {

    final PublicDetailCallback callback;
    
    final String errorMessage;
    
    PublicDetailErrorRunnable(final PublicDetailCallback publicCallback, final String message) {
        callback = publicCallback;
        errorMessage = message;
    }
    
    @Override
    public final void run() {
        // 发送明细请求失败。
        ((CenBillQcoinDataWrapper)callback.owner.listener).sendDetailNetError(callback.type,
                callback.refreshArea, errorMessage);
    }
}
