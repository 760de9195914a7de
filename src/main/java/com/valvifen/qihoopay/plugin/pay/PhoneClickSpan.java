/*
 * Clickable span that dials a phone number through the controller's activity; a launch failure is
 * logged and not thrown.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zentero.framework.QLog;

/**
 * A phone number in the SMS tip: tapping it opens the dialer with the number.
 */
final class PhoneClickSpan extends ClickableSpan {
    final BankcardPayController controller;
    final String phone;

    PhoneClickSpan(BankcardPayController controller, String phone) {
        this.controller = controller;
        this.phone = phone;
    }

    @Override
    public final void onClick(View widget) {
        try {
            // ACTION_DIAL only fills in the dialer, so the user still places the call; a device
            // with no dialer throws here and reaches the catch.
            controller.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (Exception e) {
            QLog.error("BankcardPay", "Exception", e);
        }
    }
}
