/*
 * Link click: closes the activity's open dialog, then calls SecurityUtils.openWapPay with that
 * same activity.
 */
package com.valvifen.paycentre.main.security.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import com.valvifen.paycentre.main.security.SecurityUtils;

/**
 * 联系我们对话框中的链接：打开帮助中心
 */
final class AboutLinkSpan extends ClickableSpan {

    final CenAboutActivity activity;

    AboutLinkSpan(CenAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.dismissDialog();
        SecurityUtils.openWapPay(activity);
    }
}
