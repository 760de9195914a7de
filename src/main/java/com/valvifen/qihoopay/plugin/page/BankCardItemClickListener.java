/*
 * Each row of the card list gets its own listener holding that row's card. A tap packs the card
 * and the page's account name into a bundle and starts the unbind page.
 */
package com.valvifen.qihoopay.plugin.page;

import android.os.Bundle;
import android.view.View;

import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;

/**
 * A card of the my-cards list opens its unbind page.
 */
final class BankCardItemClickListener implements android.view.View.OnClickListener {

    final BankCardListAdapter adapter;
    final BindBankCardModel card;

    BankCardItemClickListener(BankCardListAdapter adapter, BindBankCardModel card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("unbind_card", card);
        bundle.putString("log_name", adapter.page.logName);
        // The page's order model travels along as a separate argument, not inside the bundle.
        adapter.page.startPage(MyUnBindCardPage.class, bundle, adapter.page.orderModel);
    }
}
