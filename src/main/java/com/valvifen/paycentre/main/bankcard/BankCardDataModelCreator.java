/*
 * Parcelable.Creator that rebuilds CenBankCardDataConnection.BankCardDataModel instances from a
 * Parcel through its package-private constructor and allocates arrays of that model type.
 */
package com.valvifen.paycentre.main.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

final class BankCardDataModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new CenBankCardDataConnection.BankCardDataModel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CenBankCardDataConnection.BankCardDataModel[size];
    }
}
