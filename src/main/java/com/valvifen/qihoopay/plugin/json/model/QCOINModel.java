package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Q-coin balance mode. balance and hasPayPwd come with the order and are refreshed by
 * getQidBalance ("haspaypwd" is "Y" when a pay password is set).
 */
public class QCOINModel extends ModuleModel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new QCOINModelCreator();

    public String bankCode;

    public String channelType;

    public String balance;

    public String hasPayPwd;

    public String qid;

    public String qcookie;

    public String tcookie;

    /**
     * bank_code is required; the others default to "".
     */
    public QCOINModel(JSONObject o) throws JSONException {
        super(o);
        bankCode = o.getString("bank_code");
        channelType = o.optString("channel_type");
        balance = o.optString("balance");
        hasPayPwd = o.optString("haspaypwd");
        qid = o.optString("qid");
        qcookie = o.optString("qcookie");
        tcookie = o.optString("tcookie");
    }

    /**
     * needLogin comes first, as ModuleModel reads it.
     */
    public QCOINModel(Parcel source) {
        super(source);
        bankCode = source.readString();
        channelType = source.readString();
        balance = source.readString();
        hasPayPwd = source.readString();
        qid = source.readString();
        qcookie = source.readString();
        tcookie = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(needLogin);
        dest.writeString(bankCode);
        dest.writeString(channelType);
        dest.writeString(balance);
        dest.writeString(hasPayPwd);
        dest.writeString(qid);
        dest.writeString(qcookie);
        dest.writeString(tcookie);
    }
}
