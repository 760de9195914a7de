package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // The strings are read in a fixed order; the writer must write them in the same
        // order, or values shift into the wrong fields.
        UserModel user = new UserModel();
        user.amount = source.readString();
        user.discountAmount = source.readString();
        user.recAmount = source.readString();
        user.payModes = source.readString();
        user.loginFlag = source.readString();
        user.userFlag = source.readString();
        user.myBankFlag = source.readString();
        user.transDetailFlag = source.readString();
        user.helpUrl = source.readString();
        user.wapUrl = source.readString();
        user.logName = source.readString();
        user.bindPhone = source.readString();
        user.productName = source.readString();
        user.productDesc = source.readString();
        return user;
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserModel[size];
    }
}
