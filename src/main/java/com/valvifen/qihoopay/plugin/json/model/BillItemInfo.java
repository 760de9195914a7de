/*
 * Holds one bill entry read from a JSON object, taking every field with optString, and rewrites
 * rec_amount from a count of cents into a decimal string with two places. The selected flag is not
 * set here; it is left for whatever shows the bills.
 */
package com.valvifen.qihoopay.plugin.json.model;

import org.json.JSONObject;

public class BillItemInfo {
    /**
     * 订单号
     */
    public String merTradeCode;
    /**
     * 订单状态
     */
    public String orderStatus;

    public String productName;

    public String orderTime;

    public String payDesc;

    public String remark;

    public String recAmount;

    /*
     * 是否被选中了。
     */
    public boolean selected;

    public BillItemInfo(JSONObject item) {
        this.merTradeCode = item.optString("mer_trade_code");
        this.orderStatus = item.optString("order_status");
        this.productName = item.optString("product_name");
        this.orderTime = item.optString("order_time");
        this.payDesc = item.optString("pay_desc");
        this.remark = item.optString("remark");
        this.recAmount = item.optString("rec_amount");

        // 把以分为单位的金额转成带小数点的形式
        int length = recAmount.length();
        // With no amount the early return keeps the raw value, so no formatting happens.
        if (length == 0) {
            return;
        }
        int decimalSeparatorAppended;
        // Two digits need a lone "0" before the point, so "50" becomes "0.50", while three digits
        // split off the head, so "150" becomes "1.50".
        if (length == 2) {
            decimalSeparatorAppended = 2;
        } else {
            decimalSeparatorAppended = 1;
        }
        // The capacity is only an initial size; the builder grows if the amount is longer.
        StringBuilder sb = new StringBuilder(Math.min(recAmount.length() + decimalSeparatorAppended, 4));
        // A single digit such as "5" becomes "0.05".
        if (length == 1) {
            // 数字为个位，需要补全为0.0X.
            sb.append("0.").append("0").append(recAmount);
        } else {
            // An empty rec_amount (optString gives "") is left as it is above.
            sb.append(decimalSeparatorAppended == 2 ? '0' : recAmount.substring(0, length - 2));
            sb.append('.');
            sb.append(recAmount.substring(length - 2));
        }
        this.recAmount = sb.toString();
    }
}
