/*
 * Clickable text span that opens the trade bill through openTradeBill when tapped.
 */
package com.valvifen.paycentre.main.financing;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class RedeemUnderlineSpan extends ClickableSpan {

    final CenFinancingRedeemActivity activity;

    RedeemUnderlineSpan(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    RedeemUnderlineSpan(CenFinancingRedeemActivity activity, byte marker) {
        this(activity);
    }

    /**
     * Not calling super skips ClickableSpan's default link colour, so the span keeps the
     * surrounding text colour and shows no underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        CenFinancingRedeemActivity.openTradeBill(activity);
    }
}
