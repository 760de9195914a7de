/*
 * Click callback that does nothing, for a button that stays shown but takes no action, as in
 * UpdateDialog.showUpdatePrompt.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class NoopClickListener extends ClickCallback {
    final UpdateDialog owner;

    NoopClickListener(UpdateDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        // do nothing
    }
}
