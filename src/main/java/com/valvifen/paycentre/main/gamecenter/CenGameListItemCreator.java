/*
 * Rebuilds CenGameListItem objects from a Parcel through its byte-marker constructor and allocates
 * typed arrays for Parcelable unmarshalling.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.os.Parcel;
import android.os.Parcelable;

final class CenGameListItemCreator implements Parcelable.Creator
{

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new CenGameListItem(parcel, ((byte) 0));
	}
   
	@Override
	public final Object[] newArray(int size) {
		return new CenGameListItem[size];
	}

}
