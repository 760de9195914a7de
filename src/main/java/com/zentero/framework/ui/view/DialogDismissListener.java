package com.zentero.framework.ui.view;

/**
 * Called by DialogAnimator once the card has shrunk away: the dialog's window goes then.
 */
final class DialogDismissListener {

    final MessageDialog dialog;

    DialogDismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    final void onDismissed() {
        dialog.dismissOnFinish();
    }
}
