/*
 * Holds one bound bank card. It is filled either from a server JSON object or from a Parcel, and
 * it writes itself back to a Parcel. The Parcel constructor and writeToParcel must use the same
 * field order: seven strings, then three ints.
 */
package com.valvifen.paycentre.main.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One bound bank card. Amounts are in fen.
 */
public class CenBankCard implements Parcelable {

    /**
     * Android finds this static CREATOR by name when it unmarshals a CenBankCard.
     */
    public static final Creator CREATOR = new BankCardCreator();
    public String bindId;
    public String bankId;
    public String bankCode;
    public String bankName;
    public String cardDesc;
    public String cardType;
    public String logoUrl;
    public int totalMoney;
    public int usableMoney;
    public int withdrawableMoney;

    /**
     * optString and optInt fall back instead of throwing, so a missing key gives "" for a string
     * and 0 for an amount.
     */
    public CenBankCard(JSONObject obj) {
        bindId = obj.optString("bindid");
        bankId = obj.optString("bank_id");
        bankCode = obj.optString("bank_code");
        bankName = obj.optString("bank_name");
        cardDesc = obj.optString("card_desc");
        cardType = obj.optString("card_type");
        logoUrl = obj.optString("logo_url");
        // Amounts are in fen, so 12345 means 123.45 yuan; an int holds at most 2147483647 fen.
        totalMoney = obj.optInt("total_money");
        usableMoney = obj.optInt("usable_money");
        withdrawableMoney = obj.optInt("withdrawable_money");
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    CenBankCard(Parcel in) {
        bindId = in.readString();
        bankId = in.readString();
        bankCode = in.readString();
        bankName = in.readString();
        cardDesc = in.readString();
        cardType = in.readString();
        logoUrl = in.readString();
        totalMoney = in.readInt();
        usableMoney = in.readInt();
        withdrawableMoney = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a field is added, add it here and in CenBankCard(Parcel) at the same position.
        dest.writeString(bindId);
        dest.writeString(bankId);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(cardDesc);
        dest.writeString(cardType);
        dest.writeString(logoUrl);
        dest.writeInt(totalMoney);
        dest.writeInt(usableMoney);
        dest.writeInt(withdrawableMoney);
    }
}
