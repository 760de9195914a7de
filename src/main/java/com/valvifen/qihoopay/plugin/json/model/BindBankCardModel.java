package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A card the user has bound ("cards" of the BANKCARD mode). cardType is "1" for a credit card,
 * "2" for a debit card and "ZFB" for the Alipay entry. formFields lists the fields the card still
 * needs (need_inputs); when it is not empty the card is paid on BankcardPayPage. The limits are
 * in fen.
 */
public class BindBankCardModel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new BindBankCardModelCreator();

    public String bindId;

    public String bankCode;

    public String bankName;

    public String cardType;

    /** The card number as the server shows it, masked. */
    public String hiddenCardNo;

    public String cardLastNo;

    public String cardPhone;

    /** Where the bank's logo is downloaded from. */
    public String bankLogo;

    public List formFields;

    public int singleLimit;

    public int dayLimit;

    public int monthLimit;

    /**
     * bind_id, bank_code and card_type are required.
     */
    public BindBankCardModel(JSONObject json) throws JSONException {
        bindId = json.getString("bind_id");
        bankCode = json.getString("bank_code");
        bankName = json.optString("bank_name");
        cardType = json.getString("card_type");
        hiddenCardNo = json.optString("card_no");
        cardLastNo = json.optString("card_last_no");
        if (TextUtils.isEmpty(cardLastNo) && hiddenCardNo.length() >= 4) {
            cardLastNo = hiddenCardNo.substring(hiddenCardNo.length() - 4);
        }
        cardPhone = json.optString("card_phone");
        bankLogo = json.optString("bank_logo");
        formFields = new ArrayList();
        String needInputs = json.optString("need_inputs");
        if (!TextUtils.isEmpty(needInputs) && !"null".equalsIgnoreCase(needInputs)) {
            formFields.addAll(Arrays.asList(needInputs.split(",")));
        }
        singleLimit = json.optInt("single_limit");
        dayLimit = json.optInt("day_limit");
        monthLimit = json.optInt("month_limit");
    }

    BindBankCardModel(Parcel source, byte unused) {
        bindId = source.readString();
        bankCode = source.readString();
        bankName = source.readString();
        cardType = source.readString();
        hiddenCardNo = source.readString();
        cardLastNo = source.readString();
        cardPhone = source.readString();
        bankLogo = source.readString();
        formFields = new ArrayList();
        source.readStringList(formFields);
        singleLimit = source.readInt();
        dayLimit = source.readInt();
        monthLimit = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bindId);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(cardType);
        dest.writeString(hiddenCardNo);
        dest.writeString(cardLastNo);
        dest.writeString(cardPhone);
        dest.writeString(bankLogo);
        dest.writeStringList(formFields);
        dest.writeInt(singleLimit);
        dest.writeInt(dayLimit);
        dest.writeInt(monthLimit);
    }

    @Override
    public String toString() {
        return "BindBankCardModel [bindId=" + bindId + ", bankCode=" + bankCode + ", bankName="
                + bankName + ", cardType=" + cardType + ", cardLastNo=" + cardLastNo + "]";
    }
}
