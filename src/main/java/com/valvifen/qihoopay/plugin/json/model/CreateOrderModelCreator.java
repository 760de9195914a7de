/*
 * Parcelable creator that rebuilds a CreateOrderModel from a Parcel through its Parcel constructor
 * and allocates typed CreateOrderModel arrays.
 */
package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CreateOrderModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new CreateOrderModel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CreateOrderModel[size];
    }
}
