/*
 * A Runnable that can be posted or scheduled and, when run, returns the layout's header to DONE.
 */
package com.zentero.framework.ui.view;

/**
 * When run, passes HeaderState.DONE to RefreshViewLayout.setHeaderState.
 */
final class ResetDoneRunnable implements Runnable {

    final RefreshViewLayout layout;

    ResetDoneRunnable(RefreshViewLayout layout) {
        this.layout = layout;
    }

    public final void run() {
        layout.setHeaderState(HeaderState.DONE);
    }
}
