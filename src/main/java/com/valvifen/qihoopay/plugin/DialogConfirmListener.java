/*
 * Closes the activity's message dialog and nothing more, so the pay goes on; ProductClickListener
 * uses it for the product dialog's button.
 */
package com.valvifen.qihoopay.plugin;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class DialogConfirmListener extends ClickCallback {
    final RootActivity activity;

    DialogConfirmListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View view) {
        activity.dismissMessageDialog();
    }
}
