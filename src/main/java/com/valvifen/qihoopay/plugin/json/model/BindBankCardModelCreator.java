/*
 * Parcelable creator that rebuilds BindBankCardModel through its constructor taking a Parcel and a
 * byte 0, and allocates typed arrays.
 */
package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BindBankCardModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new BindBankCardModel(source, (byte)(0));
    }

    @Override
    public final Object[] newArray(int size) {
        return new BindBankCardModel[size];
    }
}
