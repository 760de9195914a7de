/*
 * Holds one financing product built either from a server JSON object or from a Parcel, and writes
 * itself back to a Parcel. The JSON constructor maps snake_case keys onto the public fields. The
 * Parcel constructor and writeToParcel walk the same twelve fields in the same order, so adding or
 * moving a field means changing both.
 */
package com.valvifen.paycentre.main.financing.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财产品。
 */
public class CenFinancingProduct implements Parcelable {

    public String productId;
    public String companyId;
    public String productName;
    public String rate;
    public String description;
    // 预期年化收益率
    public String expectedYearRate;
    public String income;
    public String price;
    public String period;
    public String minAmount;
    // 可赎回
    public boolean redeemable;
    // 持有金额
    public double holdingAmount;

    /**
     * product_id and company_id are required: getString throws JSONException when either is
     * missing, and the whole product fails. Every other text key falls back to the empty string
     * through optString.
     */
    public CenFinancingProduct(JSONObject json) throws JSONException {
        productId = json.getString("product_id");
        companyId = json.getString("company_id");
        productName = json.optString("product_name");
        rate = json.optString("rate");
        description = json.optString("description");
        expectedYearRate = json.optString("expected_year_rate");
        income = json.optString("income");
        price = json.optString("price");
        period = json.optString("period");
        minAmount = json.optString("min_amount");
        // Only "Y" in either case counts as redeemable; "N", an empty value or a missing key all
        // give false.
        redeemable = "Y".equalsIgnoreCase(json.optString("redeemable"));
        // A missing or non-numeric holding_amount becomes 0.
        holdingAmount = json.optDouble("holding_amount", 0);
    }

    public static final Parcelable.Creator CREATOR = new ProductCreator();

    /**
     * Reads the fields in exactly the order writeToParcel writes them; one mismatch shifts every
     * later value.
     */
    public CenFinancingProduct(Parcel in) {
        productId = in.readString();
        companyId = in.readString();
        productName = in.readString();
        rate = in.readString();
        description = in.readString();
        expectedYearRate = in.readString();
        income = in.readString();
        price = in.readString();
        period = in.readString();
        minAmount = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel.
        redeemable = in.readInt() == 1;
        holdingAmount = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(companyId);
        dest.writeString(productName);
        dest.writeString(rate);
        dest.writeString(description);
        dest.writeString(expectedYearRate);
        dest.writeString(income);
        dest.writeString(price);
        dest.writeString(period);
        dest.writeString(minAmount);
        dest.writeInt(redeemable ? 1 : 0);
        dest.writeDouble(holdingAmount);
    }

}
