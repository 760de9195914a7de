/*
 * Click handler for the set-exempt-password button of the post-payment dialog. It dismisses the
 * dialog first, then hands the activity and CenExemptPayPwdActivity to
 * SecurityUtils.startAfterPayPwd.
 */
package com.valvifen.paycentre.pay;

import android.view.View;

import com.valvifen.paycentre.main.page.CenExemptPayPwdActivity;
import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.ui.ClickCallback;

final class ExemptPwdClickListener extends ClickCallback {

    final PayResultReceiver receiver;

    ExemptPwdClickListener(PayResultReceiver payResultReceiver) {
        receiver = payResultReceiver;
    }

    @Override
    public final void onViewClick(View view) {
        receiver.launcher.activity.dismissDialog();
        SecurityUtils.startAfterPayPwd(receiver.launcher.activity,
                CenExemptPayPwdActivity.class);
    }
}
