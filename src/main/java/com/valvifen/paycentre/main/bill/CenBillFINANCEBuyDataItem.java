/*
 * Bill item for one finance purchase order built from a JSON object, copying ten string fields and
 * deriving the base year and month from the order time. Getters expose the copied values, and
 * writeToParcel appends them after the base fields.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Parcel;

import org.json.JSONObject;

public class CenBillFINANCEBuyDataItem extends CenBillBaseDataItem {
	private String orderTime;

	private String orderType;

	private String orderAmount;

	private String orderId;

	private String productName;

	private String orderState;

	private String bankName;

	private String cardNo;

	private String incomeDate;

	private String toAccountTime;

	public CenBillFINANCEBuyDataItem(JSONObject jobj) {
		super(jobj);
		// optString yields an empty string for absent keys, so these fields are not null after
		// construction.
		orderTime = jobj.optString("order_time");
		orderType = jobj.optString("order_type");
		orderAmount = jobj.optString("order_amount");
		orderId = jobj.optString("order_id");
		productName = jobj.optString("product_name");
		orderState = jobj.optString("order_state");
		bankName = jobj.optString("bank_name");
		cardNo = jobj.optString("card_no");
		incomeDate = jobj.optString("income_date");
		toAccountTime = jobj.optString("to_account_time");
		try {
			// Takes the text between the first and last '-' as the month and drops one leading
			// zero, so "1234-07-56 10:00" gives year "1234" and month "7". An empty time leaves
			// year empty; a time with fewer than two dashes throws inside the try after year is
			// set, so month keeps its empty initial value.
			year = orderTime != null && orderTime.length() >= 4 ? orderTime.substring(0, 4) : "";
			String monthTemp = "";
			if (orderTime != null) {
				monthTemp = orderTime.substring(orderTime.indexOf('-') + 1, orderTime.lastIndexOf('-'));
				if (monthTemp.charAt(0) == '0' && monthTemp.length() == 2) {
					monthTemp = monthTemp.substring(1, 2);
				}
			}
			month = monthTemp;
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	public final String getOrderTime() {
		return orderTime;
	}

	public final String getOrderType() {
		return orderType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getOrderAmount() {
		return orderAmount;
	}

	public final String getProductName() {
		return productName;
	}

	public final String getOrderState() {
		return orderState;
	}

	public final String getBankName() {
		return bankName;
	}

	public final String getCardNo() {
		return cardNo;
	}

	public final String getIncomeDate() {
		return incomeDate;
	}

	public final String getToAccountTime() {
		return toAccountTime;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(orderTime);
		dest.writeString(orderType);
		dest.writeString(orderAmount);
		dest.writeString(orderId);
		dest.writeString(productName);
		dest.writeString(orderState);
		dest.writeString(bankName);
		dest.writeString(cardNo);
		dest.writeString(incomeDate);
		dest.writeString(toAccountTime);
	}
}
