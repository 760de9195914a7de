/*
 * Rebuilds base bill month entries from a Parcel and supplies correctly typed arrays, so parcelled
 * month lists can be restored.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Parcel;
import android.os.Parcelable;

final class BillMonthCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new CenBillBaseDataMonth(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CenBillBaseDataMonth[size];
	}

}
