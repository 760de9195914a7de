/*
 * Holds one month of a bill summary built from a JSON object, with the year and the month number
 * derived from the "month" string. It also keeps two mutable counters, count and otherCount, which
 * callers fill after parsing. Instances cross process or component boundaries as Parcels, so
 * writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class CenBillDataMonth implements Parcelable {
    private String month;
    private String income;
    private String payout;
    private int cnt;
    private int count;
    private int otherCount;
    private String isCurMonth;

    private String year;
    private String monthPart;

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new CenBillDataMonthCreator();

    /**
     * optString gives "" and optInt gives 0 for missing keys, so a partial JSON object still
     * yields an instance, with empty year and month parts.
     */
    public CenBillDataMonth(JSONObject data) {
        month = data.optString("month");
        income = data.optString("income");
        payout = data.optString("payout");
        cnt = data.optInt("cnt");
        isCurMonth = data.optString("isCurMonth");
        try {
            year = parseYear(month);
            monthPart = parseMonth(month);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The counters are never read from JSON; they start at zero and are filled later through
        // addCount and setOtherCount.
        count = 0;
        otherCount = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    CenBillDataMonth(Parcel in) {
        month = in.readString();
        income = in.readString();
        payout = in.readString();
        cnt = in.readInt();
        count = in.readInt();
        otherCount = in.readInt();
        isCurMonth = in.readString();
        year = in.readString();
        monthPart = in.readString();
    }

    private String parseYear(String month) {
        if (month == null || month.length() < 4) {
            return "";
        }

        // For example, "201907" gives "2019".
        return month.substring(0, 4);
    }

    // "yyyyMM" -> month number without a leading zero
    private String parseMonth(String month) {
        if (month == null || month.length() != 6) {
            return "";
        }

        // Worked cases: "201907" has '0' at index 4, so only "7" is returned, while "201911"
        // returns "11"; a five- or seven-character string returns "".
        if (month.charAt(4) == '0') {
            return month.substring(5, 6);
        } else {
            return month.substring(4, 6);
        }
    }

    public String getIncome() {
        if (income.charAt(0) == '+') {
            return income.substring(1, income.length() - 1);
        } else {
            return income;
        }
    }

    public String getPayout() {
        if (payout.charAt(0) == '-') {
            return payout.substring(1, payout.length() - 1);
        } else {
            return payout;
        }
    }

    public int getCnt() {
        return cnt;
    }

    public boolean isCurMonth() {
        // True only for the exact string "Y"; TextUtils.equals also treats a null field as not
        // current.
        return TextUtils.equals("Y", isCurMonth);
    }

    public String getYear() {
        return year;
    }

    public String getMonthPart() {
        return monthPart;
    }

    /**
     * Zeroes both counters so a new tally can start; count otherwise keeps accumulating across
     * addCount calls.
     */
    public void reset() {
        count = 0;
        otherCount = 0;
    }

    public void addCount(int c) {
        count += c;
    }

    public int getCount() {
        return count;
    }

    /**
     * Replaces otherCount outright, unlike addCount, which adds to count.
     */
    public void setOtherCount(int otherC) {
        otherCount = otherC;
    }

    public int getOtherCount() {
        return otherCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int f) {
        dest.writeString(month);
        dest.writeString(income);
        dest.writeString(payout);
        dest.writeInt(cnt);
        dest.writeInt(count);
        dest.writeInt(otherCount);
        dest.writeString(isCurMonth);
        dest.writeString(year);
        dest.writeString(monthPart);
    }
}
