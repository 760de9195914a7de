/*
 * Reports a failed summary request through the listener's sendNetError, a different call from the
 * detail error path; SummaryCallback runs it on a new thread.
 */
package com.valvifen.paycentre.main.bill;

final class SummaryErrorRunnable implements Runnable {

    final SummaryCallback callback;

    final String errorMessage;

    SummaryErrorRunnable(final SummaryCallback summaryCallback,
            final String message) {
        callback = summaryCallback;
        errorMessage = message;
    }

    @Override
    public final void run() {
        // 发送概览接口请求失败。
        ((CenBillQcoinDataWrapper)callback.owner.listener)
                .sendNetError(callback.type, callback.refreshArea, errorMessage);
    }
}
