/*
 * Holds a RefreshViewLayout so a header reset can be posted or scheduled as a Runnable and applied
 * later.
 */
package com.zentero.framework.ui.view;

/**
 * When run, passes HeaderState.DONE to RefreshViewLayout.setHeaderState.
 */
final class DelayedResetRunnable implements Runnable {

    final RefreshViewLayout layout;

    DelayedResetRunnable(RefreshViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.setHeaderState(HeaderState.DONE);
    }
}
