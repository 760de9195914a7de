/*
 * Monthly coin bill summary read from JSON, holding income, payout, a count read from "cnt" and
 * two counters the caller maintains. A "month" value of the form YYYYMM supplies year and month
 * number; reset clears only the caller's counters and keeps the count read from JSON.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Parcel;

import org.json.JSONObject;

public class CenBillQCOINDataMonth extends CenBillBaseDataMonth {
	private String month;

	private String income;

	private String payout;

	protected int count = 0;

	protected int increaseCount = 0;

	protected int otherCount = 0;

	public CenBillQCOINDataMonth(JSONObject jobj) {
		super(jobj);
		month = jobj.optString("month");
		income = jobj.optString("income");
		payout = jobj.optString("payout");
		count = jobj.optInt("cnt");
		isCurMonth = jobj.optString("isCurMonth");
		try {
			year = month != null && month.length() >= 4 ? month.substring(0, 4) : "";
			// Only a six-character value yields a month number: "123407" gives "7" and "123411"
			// gives "11"; other lengths give an empty string.
			monthNumber = month != null && month.length() == 6 ?
				month.charAt(4) == '0' ? month.substring(5, 6) : month.substring(4, 6) : "";
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	public final void increaseCount(int type) {
		increaseCount++;
	}

	public final void setOtherCount(int type) {
		otherCount = type;
	}

	public final int getCount() {
		return count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getIncreaseCount() {
		return increaseCount;
	}


	public final int getOtherCount() {
		return otherCount;
	}

	public final void reset() {
		increaseCount = 0;
		otherCount = 0;
	}

	public final String getIncome() {
		// When the value starts with '+', both its first and last characters are removed; other
		// values are returned unchanged, and an empty value makes charAt throw.
		return income.charAt(0) == '+' ? income.substring(1, income.length()-1) : income;
	}

	public final String getPayout() {
		return payout.charAt(0) == '-' ? payout.substring(1, payout.length()-1) : payout;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(count);
		dest.writeInt(increaseCount);
		dest.writeInt(otherCount);
		dest.writeString(month);
		dest.writeString(income);
		dest.writeString(payout);
	}
}
