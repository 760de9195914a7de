/*
 * Carries one footer state from CustomLoadingView.onStateChanged and, when run, applies it to the
 * owner's inner loading view as that view is at that moment.
 */
package com.valvifen.qihoopay.plugin.customview;

import com.zentero.framework.ui.view.FooterState;

final class DelayedRunnable implements Runnable {
    final CustomLoadingView owner;
    final FooterState callback;

    DelayedRunnable(CustomLoadingView customLoadingView, FooterState newState) {
        owner = customLoadingView;
        callback = newState;
    }

    @Override
    public final void run() {
        owner.innerView.setState(callback);
    }
}
