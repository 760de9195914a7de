/*
 * Rebuilds CenBankCard objects from a Parcel and allocates typed CenBankCard arrays, acting as the
 * Parcelable.Creator for bank cards.
 */
package com.valvifen.paycentre.main.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

final class BankCardCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new CenBankCard(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CenBankCard[size];
    }
}
