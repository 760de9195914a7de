/*
 * Rebuilds base bill items from a Parcel and supplies correctly typed arrays, so parcelled item
 * lists can be restored.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Parcel;
import android.os.Parcelable;

final class BillItemCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		return new CenBillBaseDataItem(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CenBillBaseDataItem[size];
	}

}
