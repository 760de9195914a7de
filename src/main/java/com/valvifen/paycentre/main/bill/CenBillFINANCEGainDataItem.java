/*
 * Bill item for one finance income entry, copying income date, amount and product name from JSON
 * and deriving the base year and month from the income date. writeToParcel appends the three
 * strings after the base fields.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Parcel;

import org.json.JSONObject;

public class CenBillFINANCEGainDataItem extends CenBillBaseDataItem {
	private String incomeDate;

	private String incomeMoney;

	private String productName;

	public CenBillFINANCEGainDataItem(JSONObject jobj) {
		super(jobj);
		incomeDate = jobj.optString("income_date");
		incomeMoney = jobj.optString("income_money");
		productName = jobj.optString("product_name");
		try {
			// Month is the text between the first and last '-' with one leading zero removed, so
			// "1234-07-56" yields "7"; fewer than two dashes throws inside the try and leaves
			// month empty.
			year = incomeDate != null && incomeDate.length() >= 4 ? incomeDate.substring(0, 4) : "";
			String monthTemp = "";
			if (incomeDate != null) {
				monthTemp = incomeDate.substring(incomeDate.indexOf('-') + 1, incomeDate.lastIndexOf('-'));
				if (monthTemp.charAt(0) == '0' && monthTemp.length() == 2) {
					monthTemp = monthTemp.substring(1, 2);
				}
			}
			month = monthTemp;
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	public final String getIncomeDate() {
		return incomeDate;
	}

	public final String getIncomeMoney() {
		return incomeMoney;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getProductName() {
		return productName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(incomeDate);
		dest.writeString(incomeMoney);
		dest.writeString(productName);
	}
}
