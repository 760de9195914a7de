package com.valvifen.paycentre.push.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One push: id (the notification id), category (2 = the user must be logged in), the shown title
 * and content, and the page to open (target, mode and its data).
 */
final class PushMessage implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PushMessageCreator();

    int id;
    int category;
    String title;
    String content;
    String targetName;
    int mode;
    String data;

    PushMessage(JSONObject json) {
        id = json.optInt("id");
        category = json.optInt("category");
        title = json.optString("title");
        content = json.optString("content");
        targetName = json.optString("target");
        mode = json.optInt("mode");
        // data may come as a JSON object or as text; it is kept as text.
        Object value = json.opt("data");
        data = value == null ? "" : value.toString();
    }

    PushMessage(Parcel parcel) {
        id = parcel.readInt();
        category = parcel.readInt();
        title = parcel.readString();
        content = parcel.readString();
        targetName = parcel.readString();
        mode = parcel.readInt();
        data = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeInt(category);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(targetName);
        parcel.writeInt(mode);
        parcel.writeString(data);
    }
}
