/*
 * Click handler for the cancel button of the post-payment dialog. It only dismisses the dialog on
 * the launcher's activity, which it reaches through the receiver.
 */
package com.valvifen.paycentre.pay;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class CancelClickListener extends ClickCallback {

    final PayResultReceiver receiver;

    CancelClickListener(PayResultReceiver payResultReceiver) {
        receiver = payResultReceiver;
    }

    @Override
    public final void onViewClick(View view) {
        receiver.launcher.activity.dismissDialog();
    }
}
