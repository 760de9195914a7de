/*
 * Runs WapPayPage.finishWithResult for the given page when executed, for code that takes a
 * Runnable.
 */
package com.valvifen.qihoopay.plugin.page;

final class WapPayCloseRunnable implements Runnable {

    final WapPayPage page;

    WapPayCloseRunnable(WapPayPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        WapPayPage.finishWithResult(page);
    }
}
