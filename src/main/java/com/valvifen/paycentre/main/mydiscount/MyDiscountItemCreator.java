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
        discountItem.discountId = parcel.readString();
        discountItem.discountName = parcel.readString();
        discountItem.amount = parcel.readString();
        discountItem.minAmount = parcel.readString();
        discountItem.beginTime = parcel.readString();
        discountItem.endTime = parcel.readString();
        discountItem.status = parcel.readString();
        discountItem.type = parcel.readString();
        discountItem.description = parcel.readString();
        return discountItem;
    }
}
