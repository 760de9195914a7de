/*
 * Rebuilds CenMyDiscountItem objects from a Parcel through its byte-argument constructor, reading
 * ten strings in sequence.
 */
package com.valvifen.paycentre.main.mydiscount;

import android.os.Parcel;
import android.os.Parcelable;

final class MyDiscountItemCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new CenMyDiscountItem[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        CenMyDiscountItem discountItem = new CenMyDiscountItem((byte) 0);
        // This read order, name through date, must match the order the item writes them. Otherwise
        // values land in the wrong fields.
        discountItem.name = parcel.readString();
        discountItem.title = parcel.readString();
        discountItem.content = parcel.readString();
        discountItem.url = parcel.readString();
        discountItem.imageUrl = parcel.readString();
        discountItem.shareUrl = parcel.readString();
        discountItem.promotionId = parcel.readString();
        discountItem.type = parcel.readString();
        discountItem.amount = parcel.readString();
        discountItem.date = parcel.readString();
        return discountItem;
    }
}
