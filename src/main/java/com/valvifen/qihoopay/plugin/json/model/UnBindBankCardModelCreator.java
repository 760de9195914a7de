/*
 * Parcelable creator that rebuilds UnBindBankCardModel from a Parcel through its Parcel
 * constructor and allocates typed UnBindBankCardModel arrays.
 */
package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UnBindBankCardModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new UnBindBankCardModel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UnBindBankCardModel[size];
    }
}
