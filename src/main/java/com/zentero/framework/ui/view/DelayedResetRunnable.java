package com.zentero.framework.ui.view;

/**
 * When run, passes HeaderState.DONE to RefreshViewLayout.access$1400.
 */
final class DelayedResetRunnable implements Runnable {

    final RefreshViewLayout layout;

    DelayedResetRunnable(RefreshViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        RefreshViewLayout.access$1400(layout, HeaderState.DONE);
    }
}
