package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // The eleven strings are read in a fixed order; the writer must write them in the same
        // order, or values shift into the wrong fields.
        UserModel user = new UserModel();
        user.firstValue = source.readString();
        user.secondValue = source.readString();
        user.thirdValue = source.readString();
        user.fourthValue = source.readString();
        user.fifthValue = source.readString();
        user.sixthValue = source.readString();
        user.seventhValue = source.readString();
        user.eighthValue = source.readString();
        user.ninthValue = source.readString();
        user.tenthValue = source.readString();
        user.eleventhValue = source.readString();
        return user;
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserModel[size];
    }
}
