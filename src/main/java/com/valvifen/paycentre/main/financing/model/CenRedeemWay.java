/*
 * Describes one redemption option, read from JSON and passed between components as a Parcelable.
 */
package com.valvifen.paycentre.main.financing.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CenRedeemWay implements Parcelable {

    public String id;
    public String name;
    public String desc;
    public double maxMoney;
    public String redeemRule;

    public CenRedeemWay(JSONObject json) throws JSONException {
        id = json.getString("id");
        name = json.getString("name");
        // max_money is read with getDouble, so a missing or non-numeric value throws.
        maxMoney = json.getDouble("max_money");
        // -1 表示不限额
        if (maxMoney == -1.0) {
            maxMoney = Double.MAX_VALUE;
        }
        desc = json.getString("desc");
        redeemRule = json.getString("redeem_rule");
    }

    public static final Parcelable.Creator CREATOR = new RedeemWayCreator();

    public CenRedeemWay(Parcel in) {
        // The read order here must mirror writeToParcel: id, name, maxMoney, desc, redeemRule.
        id = in.readString();
        name = in.readString();
        maxMoney = in.readDouble();
        desc = in.readString();
        redeemRule = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeDouble(maxMoney);
        dest.writeString(desc);
        dest.writeString(redeemRule);
    }

}
