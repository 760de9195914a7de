/*
 * The title bar's back button on the my-cards page closes it through finishWithUnboundCards rather
 * than a plain finish.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class BankCardTitlebarListener implements android.view.View.OnClickListener {

    final MyBankCardPage page;

    BankCardTitlebarListener(MyBankCardPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.finishWithUnboundCards();
    }
}
