package com.valvifen.qihoopay.plugin.pay;

/**
 * What a card pay (game, Jun, mobile or Q-coin card) sends: the card's bank code, the amount
 * (null when the card decides it), the channel type, and the card's number and password.
 */
public final class CardPayParams {
    public final String bankCode;
    public final String amount;
    public final String channelType;
    public final String cardNumber;
    public final String cardPwd;

    /**
     * request is the request these parameters are built for.
     */
    public CardPayParams(CardPayRequest request, String bankCode, String amount, String channelType,
            String cardNumber, String cardPwd) {
        this.bankCode = bankCode;
        this.amount = amount;
        this.channelType = channelType;
        this.cardNumber = cardNumber;
        this.cardPwd = cardPwd;
    }
}
