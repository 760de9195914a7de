/*
 * Builds one discount entry from a JSON object on top of CenBaseListItem, which receives the same
 * object first. Every text field falls back to the empty string for a missing key. For parcels,
 * writeToParcel sends the ten fields declared here, and the package-private byte constructor
 * leaves them null for MyDiscountItemCreator.
 */
package com.valvifen.paycentre.main.mydiscount;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvifen.paycentre.main.model.CenBaseListItem;

import org.json.JSONObject;

/**
 * One discount of the "我的优惠" list.
 */
public class CenMyDiscountItem extends CenBaseListItem implements Parcelable {

    /**
     * The creator and writeToParcel must agree on field order and count.
     */
    public static final Parcelable.Creator CREATOR = new MyDiscountItemCreator();
    public String name;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String shareUrl;
    public String promotionId;
    public String type;
    public String amount;
    public String date;

    /**
     * Used by the creator, which fills the fields itself.
     */
    CenMyDiscountItem(byte unused) {
    }

    /**
     * data must not be null: the field reads below call it directly.
     */
    public CenMyDiscountItem(JSONObject data) {
        // The base class reads the same object before any field below is set.
        super(data);
        name = data.optString("name");
        title = data.optString("title");
        content = data.optString("content");
        url = data.optString("url");
        imageUrl = data.optString("image_url");
        shareUrl = data.optString("share_url");
        promotionId = data.optString("promotion_id");
        type = data.optString("type");
        amount = data.optString("amount");
        date = data.optString("date");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order MyDiscountItemCreator reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(shareUrl);
        dest.writeString(promotionId);
        dest.writeString(type);
        dest.writeString(amount);
        dest.writeString(date);
    }
}
