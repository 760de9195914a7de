/*
 * Parcelable factory that rebuilds products through CenFinancingProduct's Parcel constructor and
 * allocates arrays of that type.
 */
package com.valvifen.paycentre.main.financing.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new CenFinancingProduct(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CenFinancingProduct[size];
    }
}
