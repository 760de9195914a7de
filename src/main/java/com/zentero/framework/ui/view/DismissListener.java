package com.zentero.framework.ui.view;

/**
 * Called by LoadingAnimator once the loading view has faded out: the dialog's window goes then.
 */
final class DismissListener {

    final LoadingDialog dialog;

    DismissListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    final void onDismissed() {
        dialog.dismissOnFinish();
    }
}
