/*
 * Holds one notice link and its title, built either from JSON or from a Parcel.
 */
package com.valvifen.paycentre.main.financing.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvifen.paycentre.main.common.ApiUrls;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财条款声明类
 */

public class CenFinancingNotice implements Parcelable {

    // 超链接
    public String url;
    // 超链接显示名称
    public String title;

    public CenFinancingNotice(JSONObject json) throws JSONException {
        // The relative notice_url is joined to the host with the platform separator, which is "/"
        // on Android, so "a.html" becomes HOST_URL + "/a.html".
        url = ApiUrls.HOST_URL + File.separator + json.getString("notice_url");
        title = json.getString("notice_title");
    }

    public static final Parcelable.Creator CREATOR = new NoticeCreator();

    public CenFinancingNotice(Parcel in) {
        // Reads url and then title, the same order writeToParcel writes them; changing only one
        // side would swap the two fields.
        url = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }

}
