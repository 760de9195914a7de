/*
 * One charge-history record, filled from a server JSON object or restored from a Parcel. The JSON
 * constructor reads every field with optString, so an absent key becomes an empty string, not
 * null. The m and p values also serve as a paging cursor: MobileChargeRecordList copies them from
 * the last item into the key the loader sends back.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvifen.paycentre.main.model.CenBaseListItem;

import org.json.JSONObject;

public class CenMobileChargeRecordItem extends CenBaseListItem implements Parcelable {
    public String orderNo;
    public String rechargeMobile;
    public String pageToken;
    public String productValue;
    public String rechargeNumber;
    public String salePrice;
    public String createTime;
    public String status;

    private CenMobileChargeRecordItem() {
    }

    // Used by the parcel creator
    CenMobileChargeRecordItem(byte unused) {
        this();
    }

    /**
     * Cursor-only item: sets the two paging fields and leaves all the others null.
     */
    public CenMobileChargeRecordItem(String rechargeMobile, String pageToken) {
        this.rechargeMobile = rechargeMobile;
        this.pageToken = pageToken;
    }

    public CenMobileChargeRecordItem(JSONObject data) {
        productValue = data.optString("product_value");
        orderNo = data.optString("order_no");
        rechargeNumber = data.optString("number");
        salePrice = data.optString("sale_price");
        createTime = data.optString("create_time");

        pageToken = data.optString("p");
        rechargeMobile = data.optString("m");
        status = data.optString("status");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here must match createFromParcel field for field, or restored items get
        // their values swapped.
        parcel.writeString(productValue);
        parcel.writeString(orderNo);
        parcel.writeString(rechargeNumber);
        parcel.writeString(salePrice);
        parcel.writeString(createTime);
        parcel.writeString(pageToken);
        parcel.writeString(rechargeMobile);
        parcel.writeString(status);
    }

    /**
     * Android looks up a static field with exactly this name to rebuild items from a Parcel.
     */
    public static final Creator CREATOR = new ChargeRecordItemCreator();
}
