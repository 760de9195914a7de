/*
 * Rebuilds CenMobileChargeRecordItem objects from a Parcel through the package-private byte
 * constructor, because the no-argument constructor is private.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargeRecordItemCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new CenMobileChargeRecordItem[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        CenMobileChargeRecordItem requestItem = new CenMobileChargeRecordItem((byte) 0);
        // Reads must follow the order writeToParcel uses: productValue, orderNo, rechargeNumber,
        // salePrice, createTime, pageToken, rechargeMobile, status.
        requestItem.productValue = parcel.readString();
        requestItem.orderNo = parcel.readString();
        requestItem.rechargeNumber = parcel.readString();
        requestItem.salePrice = parcel.readString();
        requestItem.createTime = parcel.readString();
        requestItem.pageToken = parcel.readString();
        requestItem.rechargeMobile = parcel.readString();
        requestItem.status = parcel.readString();
        return requestItem;
    }
}
