/*
 * Rebuilds PushMessage objects from a Parcel through PushMessage's Parcel constructor, so messages
 * can travel as intent extras to NotificationReceiver.
 */
package com.valvifen.paycentre.push.service;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageCreator implements Parcelable.Creator {
    @Override
	public Object createFromParcel(Parcel parcel) {
        return new PushMessage(parcel);
    }

    @Override
	public Object[] newArray(int size) {
        return new PushMessage[size];
    }
}
