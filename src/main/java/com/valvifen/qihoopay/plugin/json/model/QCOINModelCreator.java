/*
 * Parcelable creator that rebuilds QCOINModel from a Parcel through its Parcel constructor and
 * allocates typed QCOINModel arrays.
 */
package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;
import android.os.Parcelable;

final class QCOINModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new QCOINModel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new QCOINModel[size];
    }
}
