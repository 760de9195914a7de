package com.zentero.framework.ui.view;

/**
 * When run, passes HeaderState.DONE to RefreshViewLayout.access$1400.
 */
final class ResetDoneRunnable implements Runnable {

    final RefreshViewLayout layout;

    ResetDoneRunnable(RefreshViewLayout layout) {
        this.layout = layout;
    }

    public final void run() {
        RefreshViewLayout.access$1400(layout, HeaderState.DONE);
    }
}
