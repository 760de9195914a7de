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
 * A card number not bound yet, as checkAccNo's record describes it. payType picks the way it is
 * paid: "plug_default" (Alipay), "wap_default" (the bank's web page) or a card form key
 * ("debit_default", "credit_input2", ...), whose fields are formFields.
 */
public class UnBindBankCardModel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UnBindBankCardModelCreator();

    public String payType;

    public List formFields;

    public String channelType;

    public String bankCode;

    public String bankName;

    public String cardType;

    /** Where the bank's logo is downloaded from. */
    public String bankLogo;

    /**
     * pay_type and bank_code are required.
     */
    public UnBindBankCardModel(JSONObject json) throws JSONException {
        payType = json.getString("pay_type");
        bankCode = json.getString("bank_code");
        channelType = json.optString("channel_type");
        bankName = json.optString("bank_name");
        cardType = json.optString("card_type");
        bankLogo = json.optString("bank_logo");
        formFields = new ArrayList();
        String needInputs = json.optString("need_inputs");
        if (!TextUtils.isEmpty(needInputs) && !"null".equalsIgnoreCase(needInputs)) {
            formFields.addAll(Arrays.asList(needInputs.split(",")));
        }
    }

    public UnBindBankCardModel(Parcel source) {
        payType = source.readString();
        channelType = source.readString();
        bankCode = source.readString();
        bankName = source.readString();
        cardType = source.readString();
        bankLogo = source.readString();
        formFields = new ArrayList();
        source.readStringList(formFields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payType);
        dest.writeString(channelType);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(cardType);
        dest.writeString(bankLogo);
        dest.writeStringList(formFields);
    }
}
