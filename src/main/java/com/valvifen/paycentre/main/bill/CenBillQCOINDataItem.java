/*
 * Bill item for one coin transaction built from JSON: it copies the transaction fields, converts
 * the integer money value into a display amount, and derives the base year and month from the
 * transaction time. Getters expose most fields, isAddFunds tests the transaction type, and
 * writeToParcel appends ten strings after the base fields.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Parcel;
import android.text.TextUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class CenBillQCOINDataItem extends CenBillBaseDataItem {
	private String dealType;

	private String goodsName;

	private String dealTime;

	private String dealAmt;

	private String orderId;

	private String fromQid;

	private String bankCode;

	private String dealMoney;

	private String amount = "";

	private String payName;

	public CenBillQCOINDataItem(JSONObject jobj) {
		super(jobj);
		try {
			// getString throws JSONException when any of these five keys is missing; the outer
			// catch rethrows it unchecked, so construction fails instead of yielding a partial
			// item.
			dealType = jobj.getString("deal_type");
			dealTime = jobj.getString("deal_time");
			dealAmt = jobj.getString("deal_amt");
			orderId = jobj.getString("order_id");
			fromQid = jobj.getString("from_qid");
			goodsName = jobj.optString("goods_name");
			bankCode = jobj.optString("bank_code");
			dealMoney = jobj.optString("deal_money");
			try {
				String str = dealMoney;
				// Accepts only a positive integer without a leading zero and divides it by 100
				// exactly: "1250" becomes "12.5" and "100" becomes "1". Empty, zero, decimal or
				// too-long values leave amount as the empty string.
				if (str.matches("^[1-9][0-9]*$")) {
					BigDecimal moneyDecimal = BigDecimal.valueOf(Long.valueOf(str));
					amount = moneyDecimal.divide(new BigDecimal(100)).toString();
				} else {
					throw new Exception("金额格式有误");
				}
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
			payName = jobj.optString("pay_name");
			try {
				year = dealTime != null && dealTime.length() >= 4 ? dealTime.substring(0, 4) : "";
				String monthTemp = "";
				if (dealTime != null) {
					monthTemp = dealTime.substring(dealTime.indexOf('-') + 1, dealTime.lastIndexOf('-'));
					if (monthTemp.charAt(0) == '0' && monthTemp.length() == 2) {
						monthTemp = monthTemp.substring(1, 2);
					}
				}
				month = monthTemp;
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		} catch (JSONException ignored) {
			throw sneakyThrow(ignored);
		}
	}

	public final String getDealType() {
		return dealType;
	}

	public final String getDealAmt() {
		return dealAmt;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getDealTime() {
		return dealTime;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final String getGoodsName() {
		return goodsName;
	}

	public final String getAmount() {
		return amount;
	}

	public final String getPayName() {
		return payName;
	}

	/**
	 * TextUtils.equals treats a null type as unequal instead of throwing.
	 */
	public final boolean isAddFunds() {
		return TextUtils.equals("addfunds", dealType);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(dealType);
		dest.writeString(goodsName);
		dest.writeString(dealTime);
		dest.writeString(dealAmt);
		dest.writeString(orderId);
		dest.writeString(fromQid);
		dest.writeString(bankCode);
		dest.writeString(dealMoney);
		dest.writeString(amount);
		dest.writeString(payName);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original exception is thrown unchanged; the
		// RuntimeException return type only lets callers write it after throw.
		throw (T) thrown;
	}
}
