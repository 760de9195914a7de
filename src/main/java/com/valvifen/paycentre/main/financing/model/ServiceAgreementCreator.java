/*
 * Rebuilds a service agreement from a Parcel by setting its fields directly on a new instance.
 */
package com.valvifen.paycentre.main.financing.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceAgreementCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        CenServiceAgreement agreement = new CenServiceAgreement();
        // Title is read before url, so the side that writes the parcel must write them in that
        // same order.
        agreement.title = source.readString();
        agreement.url = source.readString();
        return agreement;
    }

    @Override
    public final Object[] newArray(int size) {
        return new CenServiceAgreement[size];
    }
}
