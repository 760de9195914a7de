/*
 * Carries a service agreement's title and address between screens as a Parcelable, writing the
 * title first and then the url.
 */
package com.valvifen.paycentre.main.financing.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务协议：标题和地址。
 */
public class CenServiceAgreement implements Parcelable {

    public String title;
    public String url;

    public static final Parcelable.Creator CREATOR = new ServiceAgreementCreator();

    public CenServiceAgreement() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

}
