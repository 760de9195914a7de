/*
 * Parcelable factory for redemption options that restores each one through its Parcel constructor
 * and returns typed arrays.
 */
package com.valvifen.paycentre.main.financing.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RedeemWayCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new CenRedeemWay(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CenRedeemWay[size];
    }
}
