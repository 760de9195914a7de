/*
 * On each broadcast it reads the unbound card's id and removes matching cards from the deposit
 * list and then the credit list. It refreshes the lists once, after both removals.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * A card unbound on MyUnBindCardPage leaves both lists here.
 */
final class UnbindCardReceiver extends BroadcastReceiver {

    final MyBankCardPage page;

    UnbindCardReceiver(MyBankCardPage page) {
        this.page = page;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String bindId = intent.getStringExtra("bind_card_id");
        // A broadcast with no id, or an empty one, changes nothing.
        if (TextUtils.isEmpty(bindId)) {
            return;
        }
        MyBankCardPage.removeUnboundCards(page, page.depositCards, bindId);
        MyBankCardPage.removeUnboundCards(page, page.creditCards, bindId);
        MyBankCardPage.refreshCardLists(page);
    }
}
