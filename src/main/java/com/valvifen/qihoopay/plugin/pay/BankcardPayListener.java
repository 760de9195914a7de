/*
 * Receives what BankcardPayController reports back: an unbind record with its trade code, and a
 * successful transaction query.
 */
package com.valvifen.qihoopay.plugin.pay;

import com.valvifen.qihoopay.plugin.json.model.UnBindBankCardModel;

/**
 * Bankcard pay listener
 */
public interface BankcardPayListener {
    void onUnbindCard(UnBindBankCardModel model, String tradeCode);

    void onCreditSuccess();
}
