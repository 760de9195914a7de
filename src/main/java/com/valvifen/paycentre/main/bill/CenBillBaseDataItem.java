/*
 * Parcelable base for bill items that carries the year and month a record belongs to. The JSON
 * constructor sets nothing, so both stay empty strings unless a subclass assigns them from its own
 * keys.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CenBillBaseDataItem implements Parcelable {
	public static final Creator CREATOR = new BillItemCreator();

	protected String year = "";

	protected String month = "";

	public CenBillBaseDataItem(JSONObject jobj) {
	}

	/**
	 * Reads year then month, the order writeToParcel writes them.
	 */
	protected CenBillBaseDataItem(Parcel source) {
		year = source.readString();
		month = source.readString();
	}

	public final String getYear() {
		return year;
	}

	public final String getMonth() {
		return month;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(year);
		dest.writeString(month);
	}
}
