/*
 * Click handler that sorts the bound bank cards in the activity's pay config into credit and
 * deposit lists. It opens MyBankCardPage with both lists and the user's login name, then hides the
 * overlay.
 */
package com.valvifen.qihoopay.plugin.page;

import android.os.Bundle;
import android.view.View;

import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;

import java.util.ArrayList;
import java.util.List;

final class BankCardClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    BankCardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Needs activity.payConfig and its bankCard to be non-null; OrderCallback fills bankCard
        // only when the order data lists a BANKCARD pay mode.
        List<BindBankCardModel> cards = activity.payConfig.bankCard.cards;
        ArrayList<BindBankCardModel> depositCards = new ArrayList<BindBankCardModel>();
        ArrayList<BindBankCardModel> creditCards = new ArrayList<BindBankCardModel>();

        Bundle bundle;
        // "1" marks a credit card, "2" a deposit card
        for(int i = 0; i < cards.size(); ++i) {
            BindBankCardModel card = (BindBankCardModel)cards.get(i);
            // A card whose type is neither value goes into neither list and is not shown on the
            // card page.
            if("1".equals(card.cardType)) {
                creditCards.add(card);
            } else if("2".equals(card.cardType)) {
                depositCards.add(card);
            }
        }

        bundle = new Bundle();
        bundle.putString("log_name", activity.payConfig.user.logName);
        bundle.putParcelableArrayList("bind_deposit_cards_list", depositCards);
        bundle.putParcelableArrayList("bind_credit_cards_list", creditCards);
        // The order model is passed along so the card page works on the same order.
        this.activity.startPage(MyBankCardPage.class, bundle, this.activity.orderModel);
        this.activity.hideOverlay();
    }
}
