/*
 * Parses the record object of a charge detail reply into display strings. When record is absent,
 * every field stays null.
 */
package com.valvifen.paycentre.main.page;

import org.json.JSONObject;

import com.valvifen.paycentre.R;

final class RecordDetailInfo {

    final CenMobileChargeRecordDetailActivity activity;
    String status;
    String desc;

    String orderTime;

    String orderNo;

    String bankInfo;

    String price;

    String number;

    RecordDetailInfo(CenMobileChargeRecordDetailActivity activity, JSONObject jsonObject) {
        this.activity = activity;
        //获取充值详情数据并分别保存
        JSONObject json = jsonObject.optJSONObject("record");
        if (json != null) {
            this.status = json.optString("status");
            this.orderTime = json.optString("order_time");
            this.desc = json.optString("desc");
            this.orderNo = json.optString("order_no");
            this.bankInfo = json.optString("bank_info");
            this.price = json.optString("price");
            this.number = json.optString("number");
            try {
                // price is divided by 100 for display. 1500 gives 15.0 and 15, which match, so ￥15
                // is shown; 1550 gives 15.5 against 15, so ￥15.5 is shown.
                float p = Float.valueOf(this.price) / 100;
                int p2 = Integer.valueOf(this.price) / 100;
                if (p == p2) {
                    this.price = "￥" + p2;
                } else {
                    this.price = "￥" + p;
                }
            } catch (Exception e) {
                this.price = this.activity.getString(R.string.cen_char_unknow);
            }
        }
    }
}
