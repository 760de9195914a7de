package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order the plug-in was started for: the pay centre's token and seckey, the display options
 * and the login state picked up on the way. actionPrefix is the token, so the result broadcast
 * reaches the pay centre's receiver for "token + com.qihoopay.result".
 */
public class CreateOrderModel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CreateOrderModelCreator();

    public String token;

    /**
     * The seckey of the order; it signs the requests and keys the ciphers.
     */
    public String secretKey;

    public String actionPrefix;

    public boolean isFullscreen;

    public boolean isHorizontal;

    public boolean showTitlebar = true;

    /**
     * Set when the pay centre gave an exempt-password token: Q-coin pay needs no password.
     */
    public boolean isExemptPwd;

    /**
     * Q-coin pay sends payToken (the exempt-password token) instead of the pay password.
     */
    public boolean usePayToken;

    public String payToken;

    public String qCookie;

    public String tCookie;

    public String qihooId;

    public String pkgName;

    public String userName;

    public String userToken;

    public String userId;

    public CreateOrderModel() {
    }

    public CreateOrderModel(String token, String seckey, String exemptPwdToken) {
        this.token = token;
        this.secretKey = seckey;
        this.actionPrefix = token;
        this.payToken = exemptPwdToken;
        this.isExemptPwd = exemptPwdToken != null && exemptPwdToken.length() > 0;
        this.usePayToken = this.isExemptPwd;
    }

    public CreateOrderModel(Parcel source) {
        token = source.readString();
        secretKey = source.readString();
        actionPrefix = source.readString();
        isFullscreen = source.readInt() == 1;
        isHorizontal = source.readInt() == 1;
        showTitlebar = source.readInt() == 1;
        isExemptPwd = source.readInt() == 1;
        usePayToken = source.readInt() == 1;
        payToken = source.readString();
        qCookie = source.readString();
        tCookie = source.readString();
        qihooId = source.readString();
        pkgName = source.readString();
        userName = source.readString();
        userToken = source.readString();
        userId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(secretKey);
        dest.writeString(actionPrefix);
        dest.writeInt(isFullscreen ? 1 : 0);
        dest.writeInt(isHorizontal ? 1 : 0);
        dest.writeInt(showTitlebar ? 1 : 0);
        dest.writeInt(isExemptPwd ? 1 : 0);
        dest.writeInt(usePayToken ? 1 : 0);
        dest.writeString(payToken);
        dest.writeString(qCookie);
        dest.writeString(tCookie);
        dest.writeString(qihooId);
        dest.writeString(pkgName);
        dest.writeString(userName);
        dest.writeString(userToken);
        dest.writeString(userId);
    }
}
