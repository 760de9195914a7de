/*
 * Retry button handler after a failed forced download; it restarts the manager's current updater.
 */
package com.valvifen.paycentre.main.update;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RetryClickListener extends ClickCallback {
    final DownloadNotifier notifier;

    RetryClickListener(DownloadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void onViewClick(View v) {
        notifier.manager.updater.start();
    }
}
