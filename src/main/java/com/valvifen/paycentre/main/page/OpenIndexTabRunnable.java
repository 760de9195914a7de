/*
 * Deferred step after mailbox verification: it turns off the root risk check and opens the index
 * tab through its bind-email intent.
 */
package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.CenRootActivity;

final class OpenIndexTabRunnable implements Runnable {
    final CenAddAccountsActivity.VerifyMailboxCallback callback;

    OpenIndexTabRunnable(CenAddAccountsActivity.VerifyMailboxCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The risk check is disabled before the index tab is started.
        CenRootActivity.disableRiskCheck();
        callback.getActivity().startActivity(CenIndexTabActivity.createBindEmailIntent(callback.getActivity(), true));
    }
}
