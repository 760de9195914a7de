/*
 * Captures every argument of a two-button dialog so that showDialogWithTwoButtons can run later as
 * a Runnable. run passes the captured values back in the order they were given.
 */
package com.valvifen.paycentre;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class DelayedDialogRunnable implements Runnable {
    final CenRootActivity activity;
    final String title;
    final boolean cancelable;
    final View anchorView;
    final String message;
    final ClickCallback positiveListener;
    final String negativeText;
    final ClickCallback negativeListener;

    DelayedDialogRunnable(CenRootActivity activity, String title, boolean cancelable, View anchorView,
                          String message, ClickCallback positiveListener, String negativeText, ClickCallback negativeListener) {
        this.activity = activity;
        this.title = title;
        this.cancelable = cancelable;
        this.anchorView = anchorView;
        this.message = message;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
    }

    @Override
    public final void run() {
        // The activity receives the captured values as they were at construction, including any
        // nulls, at the moment run is called.
        this.activity.showDialogWithTwoButtons(this.title,
                this.cancelable, this.anchorView, this.message,
                this.positiveListener, this.negativeText,
                this.negativeListener);
    }

}
