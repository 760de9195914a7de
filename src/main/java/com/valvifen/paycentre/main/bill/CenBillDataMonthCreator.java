package com.valvifen.paycentre.main.bill;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CenBillDataMonth objects from a Parcel for Parcelable unmarshalling.
 */
final class CenBillDataMonthCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new CenBillDataMonth(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CenBillDataMonth[size];
	}

}
