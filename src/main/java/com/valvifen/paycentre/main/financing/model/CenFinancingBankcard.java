/*
 * Builds one bank card entry for the financing screens from a JSON object. It fails with
 * JSONException when any of the six text keys is absent.
 */
package com.valvifen.paycentre.main.financing.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财银行卡信息。
 */
public class CenFinancingBankcard {

    public String bindId;
    public String bankCode;
    public String bankName;
    public String cardType;
    public String cardNo;
    // 卡图标url
    public String logoUrl;
    public double useLimit;
    public double eachLimit;
    // 未返回时为-1
    public double money;

    public CenFinancingBankcard(JSONObject json) throws JSONException {
        // optDouble without a default gives NaN when the key is missing, so a missing limit reads
        // as NaN, not zero.
        useLimit = json.optDouble("use_limit");
        eachLimit = json.optDouble("each_limit");
        bankName = json.getString("bank_name");
        cardNo = json.getString("card_no");
        logoUrl = json.getString("logo_url");
        bindId = json.getString("bindid");
        bankCode = json.getString("bank_code");
        cardType = json.getString("card_type");
        money = json.optDouble("money", -1);
    }

}
