/*
 * Handles taps on the payment row of BindCardPayDialog. It dismisses the dialog, then calls the
 * activity's showPayPage, passing it the dialog_vertify_failed string.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.ui.ClickCallback;

final class VerifyFailedListener extends ClickCallback {
    final BindCardPayDialog dialog;

    VerifyFailedListener(BindCardPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View view) {
        this.dialog.dismiss();
        this.dialog.activity.showPayPage(this.dialog.activity.getString(R.string.dialog_vertify_failed));
    }
}
