/*
 * Declares two selection callbacks: one for choosing another card, and one that carries the chosen
 * card model.
 */
package com.valvifen.qihoopay.plugin.customview;

import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;

public interface BankCardSelectListener {
    void onOtherCardSelected();
    void onCardSelected(BindBankCardModel selectedCard);
}
