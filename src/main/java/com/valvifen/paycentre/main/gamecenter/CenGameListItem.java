/*
 * Describes one game from the game centre, built from a JSON object, from a name and package pair,
 * or from a Parcel. isValid decides whether an entry is usable by requiring the name, package and
 * game code; the icon address is optional. The Parcel constructor and writeToParcel share the
 * field order name, package, code, icon.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A game of the game centre (list, banner, detail, download): name, package, code and icon.
 */
public class CenGameListItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CenGameListItemCreator();

	public String name;
	public String packageName;
	public String gameCode;
	public String iconUrl;

	public CenGameListItem(JSONObject json) {
		// A null object leaves every field null, so isValid then returns false.
		if (null != json) {
			this.name = json.optString("name");
			this.packageName = json.optString("package_name");
			this.gameCode = json.optString("game_code");
			this.iconUrl = json.optString("icon_url");
		}
	}

	/**
	 * gameCode stays null here, so an item made this way never passes isValid.
	 */
	public CenGameListItem(String name, String packageName) {
		this.name = name;
		this.packageName = packageName;
	}

	CenGameListItem(Parcel parcel, byte unused) {
		this.name = parcel.readString();
		this.packageName = parcel.readString();
		this.gameCode = parcel.readString();
		this.iconUrl = parcel.readString();
	}

	public final boolean isValid() {
		return !TextUtils.isEmpty(this.name)
				&& !TextUtils.isEmpty(this.packageName)
				&& !TextUtils.isEmpty(this.gameCode);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.packageName);
		dest.writeString(this.gameCode);
		dest.writeString(this.iconUrl);
	}
}
