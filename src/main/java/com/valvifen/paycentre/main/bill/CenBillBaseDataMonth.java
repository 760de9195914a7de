package com.valvifen.paycentre.main.bill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Year, month number and current-month flag of one bill month. Subclasses fill them from their
 * own "month" field.
 */
public class CenBillBaseDataMonth implements Parcelable {
	public static final Creator CREATOR = new BillMonthCreator();

	protected String year = "";

	protected String monthNumber = "";

	protected String isCurMonth = "";

	/**
	 * The JSON is not read at this level.
	 */
	public CenBillBaseDataMonth(JSONObject jobj) {
	}

	/**
	 * The order must match writeToParcel.
	 */
	protected CenBillBaseDataMonth(Parcel source) {
		year = source.readString();
		monthNumber = source.readString();
		isCurMonth = source.readString();
	}

	public final String getYear() {
		return year;
	}

	/**
	 * The month number without a leading zero, e.g. "3".
	 */
	public final String getMonth() {
		return monthNumber;
	}

	/**
	 * Only the exact string "Y" marks the current month.
	 */
	public final boolean isCurrentMonth() {
		return TextUtils.equals("Y", isCurMonth);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(year);
		dest.writeString(monthNumber);
		dest.writeString(isCurMonth);
	}
}
