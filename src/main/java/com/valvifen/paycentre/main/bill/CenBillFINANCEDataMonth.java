/*
 * Monthly finance bill summary read from JSON, with two counters the caller maintains. A "month"
 * value of the form YYYY-MM supplies year and month number; increaseCount adds one to count
 * whatever its argument, setOtherCount stores its argument, and reset zeroes both.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Parcel;

import org.json.JSONObject;

public class CenBillFINANCEDataMonth extends CenBillBaseDataMonth {
	private String month;

	private String totalMoney;

	private int count;

	private int otherCount;

	public CenBillFINANCEDataMonth(JSONObject jobj) {
		super(jobj);
		month = jobj.optString("month");
		totalMoney = jobj.optString("total_money");
		isCurMonth = jobj.optString("isCurMonth");
		try {
			year = month != null && month.length() >= 4 ? month.substring(0, 4) : "";
			// Only a seven-character value yields a month number: "1234-07" gives "7" and
			// "1234-11" gives "11"; other lengths give an empty string.
			monthNumber = month != null && month.length() == 7 ?
				month.charAt(5) == '0' ? month.substring(6, 7) : month.substring(5, 7) : "";
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	public final void increaseCount(int type) {
		count++;
	}

	public final void setOtherCount(int type) {
		otherCount = type;
	}

	public final String getTotalMoney() {
		return totalMoney;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getCount() {
		return count;
	}

	public final int getOtherCount() {
		return otherCount;
	}

	public final void reset() {
		count = 0;
		otherCount = 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(month);
		dest.writeString(totalMoney);
		dest.writeInt(count);
		dest.writeInt(otherCount);
	}
}
