/*
 * Fills its fields one orderdata key at a time through setValue, so a field stays null until its
 * key arrives, and a repeated key overwrites the earlier value. The object moves between
 * activities as a Parcelable whose fourteen strings are written in one fixed sequence.
 */
package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order and user values of the getOrder reply (orderdata), set key by key. payModes is the
 * comma list of the supported pay modes ("support_bank").
 */
public class UserModel implements Parcelable {

    /**
     * Android looks up a Parcelable's creator by the public static field named CREATOR, so this
     * name must not change.
     */
    public static final Parcelable.Creator CREATOR = new UserModelCreator();

    /** 订单金额（元） */
    public String amount;

    /** 优惠后的金额 */
    public String discountAmount;

    /** 实付金额（分） */
    public String recAmount;

    /**
     * Kept as the raw comma list; splitting it into mode codes is left to the reader of this
     * field.
     */
    public String payModes;

    public String loginFlag;

    public String userFlag;

    public String myBankFlag;

    public String transDetailFlag;

    public String helpUrl;

    public String wapUrl;

    public String logName;

    public String bindPhone;

    public String productName;

    public String productDesc;

    /**
     * Every field starts as null, and a field is only set when setValue receives its key.
     */
    public UserModel() {
    }

    /**
     * Unknown keys are ignored.
     */
    public void setValue(String key, String value) {
        // Keys match exactly and case-sensitively, so setValue("Amount", "5") changes nothing. A
        // null key matches no branch, because equals is called on the constant.
        if ("amount".equals(key)) {
            amount = value;
        } else if ("discount_amount".equals(key)) {
            discountAmount = value;
        } else if ("rec_amount".equals(key)) {
            recAmount = value;
        } else if ("support_bank".equals(key)) {
            payModes = value;
        } else if ("login_flag".equals(key)) {
            loginFlag = value;
        } else if ("user_flag".equals(key)) {
            userFlag = value;
        } else if ("mybank_flag".equals(key)) {
            myBankFlag = value;
        } else if ("transdetail_flag".equals(key)) {
            transDetailFlag = value;
        } else if ("help_url".equals(key)) {
            helpUrl = value;
        } else if ("wap_url".equals(key)) {
            wapUrl = value;
        } else if ("log_name".equals(key)) {
            logName = value;
        } else if ("bind_phone".equals(key)) {
            bindPhone = value;
        } else if ("product_name".equals(key)) {
            productName = value;
        } else if ("product_desc".equals(key)) {
            productDesc = value;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must be the one UserModelCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so a field that was never set is written as null and
        // comes back as null.
        dest.writeString(amount);
        dest.writeString(discountAmount);
        dest.writeString(recAmount);
        dest.writeString(payModes);
        dest.writeString(loginFlag);
        dest.writeString(userFlag);
        dest.writeString(myBankFlag);
        dest.writeString(transDetailFlag);
        dest.writeString(helpUrl);
        dest.writeString(wapUrl);
        dest.writeString(logName);
        dest.writeString(bindPhone);
        dest.writeString(productName);
        dest.writeString(productDesc);
    }
}
